/*
 * Combines Fall's shrink from double size with a 25-degree tilt and an 80-pixel horizontal offset
 * that both ease back to zero; all run for mDuration except the fade, which lasts half as long
 * again.
 */
package com.lordevia.kbc2015.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * SideFall Effects form Animations.
 *
 */
public class SideFall extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {

        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 2.0f, 1.5f, 1.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleY", 2.0f, 1.5f, 1.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "rotation", 25, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "translationX", 80, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1.0f).setDuration(3 * mDuration / 2));
    }
}
