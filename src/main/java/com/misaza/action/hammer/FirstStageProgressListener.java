/*
 * Copies each animation frame's value into activity.progressbar; the animator must produce Integer
 * values, since the cast throws on any other type.
 */
package com.misaza.action.hammer;

import android.animation.ValueAnimator;

class FirstStageProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    FirstStageProgressListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.progressbar.setProgress((int) valueAnimator.getAnimatedValue());
    }
}
