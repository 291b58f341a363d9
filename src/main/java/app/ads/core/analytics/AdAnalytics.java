/*
 * Writes each ad event to the Android log under the tag AdAnalytics as one comma-joined line.
 */
package app.ads.core.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Logs each ad event (network, action, unit, codes) as one line.
 */
public class AdAnalytics {

    public static void logEvent(Context context, String network, String action, String unitId, int code, String extra) {
        Log.i("AdAnalytics", network + "," + action + "," + unitId + "," + code + "," + extra);
    }

    /**
     * Same line with type inserted between code and extra, e.g. "net,show,u1,0,2,x".
     */
    public static void logEvent(Context context, String network, String action, String unitId, int code, int type, String extra) {
        Log.i("AdAnalytics", network + "," + action + "," + unitId + "," + code + "," + type + "," + extra);
    }
}
