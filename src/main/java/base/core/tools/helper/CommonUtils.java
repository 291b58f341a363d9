/*
 * Records and reads when the app was last paused, as epoch milliseconds under last_active_time in
 * the private preferences file sdk_activity.
 */
package base.core.tools.helper;

import android.content.Context;

public class CommonUtils {
    private static final String PREFS = "sdk_activity";

    /**
     * apply saves in the background, so a read right after may still see the old value in the
     * file.
     */
    public static void handlePause(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("last_active_time", System.currentTimeMillis()).apply();
    }

    /**
     * Returns 0 when no time was ever stored.
     */
    public static long getLastActiveTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("last_active_time", 0);
    }
}
