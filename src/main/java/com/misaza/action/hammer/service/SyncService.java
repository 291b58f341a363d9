/*
 * Runs the app's periodic sync: a throttled online log, the referrer report, reach analytics, and
 * a remote-config activate plus forced fetch. syncAll is static so that both this IntentService
 * and SyncServiceJbS can run it.
 */
package com.misaza.action.hammer.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.misaza.action.hammer.analytics.AnalyticsHelper;
import com.misaza.action.hammer.analytics.StatReporter;
import com.misaza.action.hammer.util.RemoteConfigManager;

import sdk.base.common.device.DeviceUtil;

public class SyncService extends IntentService {

    public static void sendOnlineLog(Context context) {
        SharedPreferences _sharedPref = context.getSharedPreferences("cash", Context.MODE_PRIVATE);
        long lastTime = _sharedPref.getLong("ONLINE_LOG_LAST_TIME", 0);
        // At most once per 10 minutes (600,000 ms), measured against a timestamp in the "cash"
        // preferences.
        if (System.currentTimeMillis() - lastTime > 10 * 60 * 1000) {
            // The timestamp is written before sending, so a failed send still waits out the full
            // interval.
            _sharedPref.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            DeviceUtil.sendOnlineLog(context, new AnalyticsStartListener(context));
        }
        // The referrer is reported on every call, outside the throttle.
        StatReporter.sendReferrer(context, null);
    }

    public static void syncAll(Context context) {
        sendOnlineLog(context);
        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();
        RemoteConfigManager.getInstance().activate();
        RemoteConfigManager.getInstance().fetchConfig(true);
    }

    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on its worker thread and stops itself once the queue is empty.
        syncAll(this);
    }
}
