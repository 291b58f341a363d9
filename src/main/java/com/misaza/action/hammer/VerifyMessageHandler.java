/*
 * Handles the verification timeout: for what 1 it tells activity.mVerifyListener, if still set,
 * that the token in msg.obj timed out. Returning false lets the Handler's own handleMessage run as
 * well.
 */
package com.misaza.action.hammer;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler implements Handler.Callback {

    final UnityPlayerActivity activity;

    VerifyMessageHandler(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (activity.mVerifyListener != null) {
                activity.mVerifyListener.onVerifyTimeout((String) msg.obj);
            }
        }
        return false;
    }

}
