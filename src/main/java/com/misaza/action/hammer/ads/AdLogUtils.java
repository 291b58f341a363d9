/*
 * Static helpers that report ad impressions, either by building a log entry that a background
 * thread posts to the stats server or by forwarding the event to the ad analytics library.
 */
package com.misaza.action.hammer.ads;

import android.content.Context;
import android.util.Log;

import com.misaza.action.hammer.MyApplication;

import app.ads.core.analytics.AdAnalytics;
import sdk.base.model.ad.AdLogEntry;

public class AdLogUtils {

    public static void onImpression(String placement, int slotGroup, int slotIndex) {
        AdLogEntry entry = new AdLogEntry();
        entry.placement = placement;
        entry.slotGroup = slotGroup;
        entry.slotIndex = slotIndex;
        // Uses the application-wide context, so callers pass none; each call starts a new thread.
        sendLog(MyApplication.instance, entry);
    }

    public static void sendImpressionLog(String tag, String slotId, int adType) {
        Log.d("imp", tag + "," + slotId + "," + adType);
        AdAnalytics.logEvent(MyApplication.instance, tag, "imp", slotId, adType, "");
    }

    public static void sendLog(Context context, AdLogEntry entry) {
        new LogSendThread(context, entry).start();
    }
}
