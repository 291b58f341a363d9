/*
 * Animates the progress bar from its current value to 140 over 800 ms, e.g. from 60 to 140.
 * ProgressUpdateListener shows at most 100 and removes the splash at 140.
 */
package com.misaza.action.hammer;

import android.animation.ValueAnimator;

class StartProgressRunnable implements Runnable {
    final UnityPlayerActivity activity;

    StartProgressRunnable(UnityPlayerActivity parentActivity) {
        this.activity = parentActivity;
    }

    @Override
    public void run() {
        ValueAnimator valueAnimator = ValueAnimator.
                ofInt(activity.progressbar.getProgress(), 140).
                setDuration(800);
        valueAnimator.addUpdateListener(new ProgressUpdateListener(this));
        valueAnimator.start();
    }
}
