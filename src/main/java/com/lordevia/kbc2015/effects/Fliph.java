package com.lordevia.kbc2015.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Fliph (horizontal flip) Effects form Animations.
 *
 */
public class Fliph extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {
        // Turns about the Y axis from edge-on to facing the user; the fade lasts 1.5 times
        // mDuration.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotationY", 90, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1.0f).setDuration(3 * mDuration / 2)
        );
    }
}
