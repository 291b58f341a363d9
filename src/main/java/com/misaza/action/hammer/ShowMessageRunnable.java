package com.misaza.action.hammer;

import com.misaza.action.hammer.util.VibrationHelper;

final class ShowMessageRunnable implements Runnable {
    final int value;

    ShowMessageRunnable(int vibrateValue) {
        value = vibrateValue;
    }

    @Override
    public void run() {
        VibrationHelper.vibrate(UnityPlayerActivity.sPlayerActivity, value);
    }
}
