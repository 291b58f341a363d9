/*
 * Writes the given message to the error log under a fixed tag when run.
 */
package com.misaza.action.hammer.adbridge;

import android.util.Log;

final class LogRunnable implements Runnable {

    final String message;

    LogRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Log.e("zf_bug", message);
    }
}
