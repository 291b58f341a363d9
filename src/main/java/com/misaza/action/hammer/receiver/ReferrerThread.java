package com.misaza.action.hammer.receiver;

import android.content.Context;

import com.misaza.action.hammer.analytics.StatReporter;

/**
 * Sends the install referrer to the stats server off the broadcast thread.
 */
class ReferrerThread extends Thread {
    final RftReceiver receiver;
    final Context context;
    final String referrer;

    ReferrerThread(RftReceiver receiver, Context context, String referrer) {
        this.receiver = receiver;
        this.context = context;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        // Runs on this thread rather than the broadcast thread, so a slow send does not hold up
        // the receiver.
        StatReporter.sendReferrer(context, referrer);
    }
}
