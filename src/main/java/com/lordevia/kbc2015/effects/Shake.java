/*
 * Plays one translationX animator through the listed values, spaced evenly over mDuration, so the
 * target jerks between 25 pixels left and right and ends at zero.
 */
package com.lordevia.kbc2015.effects;

import android.annotation.SuppressLint;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Shake Effect form Animations.
 *
 */
public class Shake extends BaseEffects {

    @SuppressLint("NewApi")
	@Override
    protected void setupAnimation(View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "translationX", 0, 0.1f, -25, 0.26f, 25, 0.42f,
                -25, 0.58f,25, 0.74f, -25, 0.9f, 1.0f, 0 ).setDuration(mDuration)
        );
    }
}
