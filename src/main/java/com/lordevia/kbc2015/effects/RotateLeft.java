/*
 * Turns the target on its Y axis from 90 degrees while sliding it in from 300 pixels to the left
 * and fading it in over 1.5 times mDuration.
 */
package com.lordevia.kbc2015.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * RotateLeft Effects form Animations.
 *
 */
public class RotateLeft extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotationY", 90, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "translationX", -300, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1.0f).setDuration(3 * mDuration / 2)
        );
    }
}
