/*
 * Copies each animated value onto the activity's progress bar; the cast requires an integer
 * animator, such as one built with ValueAnimator.ofInt.
 */
package com.misaza.action.hammer;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final UnityPlayerActivity activity;

    ProgressAnimatorListener(UnityPlayerActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        activity.progressbar.setProgress(value);
    }
}
