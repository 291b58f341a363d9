/*
 * Runnable that performs a virtual-key haptic on the current activity's hidden view. It does
 * nothing when the activity or the view is absent, and it swallows any exception.
 */
package com.misaza.action.hammer;

import android.view.HapticFeedbackConstants;

final class PerformHapticRunnable implements Runnable {
    @Override
    public void run() {
        try {
            if (UnityPlayerActivity.sPlayerActivity == null) {
                return;
            }
            if (UnityPlayerActivity.sPlayerActivity.hiddenView != null) {
                UnityPlayerActivity.sPlayerActivity.hiddenView.
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 3);
            }
        } catch (Exception ignored) {
        }
    }
}
