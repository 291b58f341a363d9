/*
 * Runnable that calls the activity's onHideSplash and swallows any exception, so none reaches the
 * thread running it.
 */
package com.misaza.action.hammer;

class HideSplashRunnable implements Runnable {
    final UnityPlayerActivity activity;

    HideSplashRunnable(UnityPlayerActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void run() {
        try {
            activity.onHideSplash();
        } catch (Exception ignored) {
        }
    }
}
