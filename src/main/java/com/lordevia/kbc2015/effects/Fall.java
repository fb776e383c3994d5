/*
 * Scales the target down from double size to normal while fading it in; the alpha animator runs
 * 1.5 times longer, so with mDuration 600 the fade ends at 900.
 */
package com.lordevia.kbc2015.effects;

import android.annotation.SuppressLint;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Fall Effect form Animations.
 *
 */
public class Fall extends BaseEffects {

    @SuppressLint("NewApi")
	@Override
    protected void setupAnimation(final View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 2.0f, 1.5f, 1.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleY", 2.0f, 1.5f, 1.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1.0f).setDuration(3*mDuration/2));
    }
}
