/*
 * Base activity that sends one session statistic and one login analytics event per process, from
 * the first task-root activity that is created.
 */
package com.misaza.action.hammer;

import android.app.Activity;
import android.os.Bundle;

import com.misaza.action.hammer.analytics.AnalyticsHelper;
import com.misaza.action.hammer.analytics.StatReporter;

public abstract class BaseActivity extends Activity {

    /**
     * Static, so every subclass shares it; it is false again only after the process restarts.
     */
    private static boolean isSentLogin = false;

    private void sendLoginLog() {
        if (this.isTaskRoot() && !isSentLogin) {
            isSentLogin = true;
            StatReporter.sendSessionStat(this);
            AnalyticsHelper.getInstance(this).sendLoginAnalytics();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendLoginLog();
    }
}
