/*
 * Tips the target up on its X axis from 90 degrees while sliding it 300 pixels up into place and
 * fading it in, the fade lasting 1.5 times mDuration.
 */
package com.lordevia.kbc2015.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * RotateBottom Effects form Animations.
 *
 */
public class RotateBottom extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", 90, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "translationY", 300, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1.0f).setDuration(3 * mDuration / 2)
        );
    }
}
