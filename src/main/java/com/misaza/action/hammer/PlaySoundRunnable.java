/*
 * Runnable that calls playSound on the activity it was constructed with.
 */
package com.misaza.action.hammer;

class PlaySoundRunnable implements Runnable {
    final UnityPlayerActivity activity;

    PlaySoundRunnable(UnityPlayerActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void run() {
        activity.playSound();
    }
}
