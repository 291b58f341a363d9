package com.yz.common.re;

import android.content.Context;

import lib.core.analytics.SelfAnalytics;

/**
 * Starts the app's own reporting: sets its debug log and sends the records kept since the last
 * start.
 */
public class ReportManager {

    public static void init(Context context, boolean debug) {
        SelfAnalytics analytics = SelfAnalytics.getInstance();
        // Null until SelfAnalytics.getInstance(context, ...) has run; then nothing is set or sent.
        // Debug is set before init so the batch send logs by it.
        if (analytics != null) {
            analytics.setDebug(debug);
            analytics.init();
        }
    }
}
