/*
 * Spins the target three full turns back to zero while it grows from a tenth of its size to full
 * and fades in; with mDuration 600 the fade lasts 900.
 */
package com.lordevia.kbc2015.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * NewsPaper Effects form Animations.
 *
 */
public class NewsPaper extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotation", 1080, 720, 360, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1.0f).setDuration(3*mDuration/2),
                ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.5f, 1.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.5f, 1.0f).setDuration(mDuration)
        );
    }
}
