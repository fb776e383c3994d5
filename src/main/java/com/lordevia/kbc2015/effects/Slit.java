/*
 * Opens the target edge-on: rotationY stays near 90 degrees through the middle keyframes while the
 * target scales up from zero, then turns flat, and the stepped fade runs for 1.5 times mDuration.
 */
package com.lordevia.kbc2015.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Slit Effects form Animations.
 *
 */
public class Slit extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {

        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "rotationY", 90, 88, 88, 45, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 0.4f, 0.8f, 1f).setDuration(3 * mDuration / 2),
                ObjectAnimator.ofFloat(target, "scaleX", 0.0f, 0.5f, 0.9f, 0.9f, 1.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleY", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(mDuration));
    }
}
