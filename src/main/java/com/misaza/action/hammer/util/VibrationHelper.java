package com.misaza.action.hammer.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationHelper {
    private static boolean vibrationEnabled = true;

    public static void vibrate(Context context, long duration) {
        if (!vibrationEnabled) {
            return;
        }
        try {
            vibrateDevice(context, duration);
        } catch (Throwable th) {
            vibrationEnabled = false;
        }
    }

    private static void vibrateDevice(Context context, long duration) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(duration);
            }
        }
    }
}
