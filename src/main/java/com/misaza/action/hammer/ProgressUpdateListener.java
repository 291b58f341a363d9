/*
 * Drives the splash progress bar from StartProgressRunnable's animation, whose values run past 100
 * up to 140.
 */
package com.misaza.action.hammer;

import android.animation.ValueAnimator;
import android.view.View;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final StartProgressRunnable animation;

    ProgressUpdateListener(StartProgressRunnable animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();

        // Values above 100 keep the bar at 100, so 120 shows as 100.
        if (value <= 100) {
            animation.activity.progressbar.setProgress(value);
        } else {
            animation.activity.progressbar.setProgress(100);
        }
        // At 140 the sound stops and the splash view is hidden; setting spView to null makes this
        // happen only once, even if 140 is reported again.
        if (value >= 140) {
            if (animation.activity.spView != null) {
                animation.activity.stopSound();
                animation.activity.spView.setVisibility(View.GONE);
                animation.activity.spView = null;
            }
        }
    }
}
