/*
 * Runnable that vibrates with the stored value through VibrationHelper, using the current activity
 * as the context.
 */
package com.misaza.action.hammer;

import com.misaza.action.hammer.util.VibrationHelper;

final class VibrateRunnable implements Runnable {
    final int value;

    VibrateRunnable(int vibrateValue) {
        value = vibrateValue;
    }

    @Override
    public void run() {
        VibrationHelper.vibrate(UnityPlayerActivity.sPlayerActivity, value);
    }
}
