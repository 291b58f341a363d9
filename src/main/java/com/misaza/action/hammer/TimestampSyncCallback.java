/*
 * Records a reference wall-clock time in milliseconds together with the
 * SystemClock.elapsedRealtime reading taken with it, in static fields on UnityPlayerActivity and
 * in preferences. A server timestamp in seconds updates both the ...New and ...Svr pairs. A value
 * of -1 touches only the ...New pair, restoring it from preferences when still valid or else
 * rebuilding it from the local clock and saving it.
 */
package com.misaza.action.hammer;

import android.os.SystemClock;

import com.misaza.action.hammer.task.TimestampTask;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.unity3d.player.UnityPlayer;

final class TimestampSyncCallback implements TimestampTask.ResultCallback {
    final boolean enabled;

    TimestampSyncCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onResult(long _serverTimestamp) {
        // Without the application instance, preferences cannot be read or written, so nothing is
        // updated and Unity is not notified.
        if (MyApplication.instance == null) return;

        long newTimestamp;
        long currentTimestamp;
        // On the -1 path the ...Svr fields are left as they were.
        if (_serverTimestamp == -1) {
            // cannot get server timestamp, check local cache
            newTimestamp = PreferencesHelper.getLongWithDefault(MyApplication.instance, "S1ZfU2VydmVyVGltZXN0YW1wNew", -1L);
            currentTimestamp = PreferencesHelper.getLongWithDefault(MyApplication.instance, "S1ZfRWxhcHNlZFJlYWx0aW1lNew", -1L);

            // The cache is used only when both values exist and the counter has not gone back
            // below the cached reading (a reboot resets it); otherwise both are replaced.
            if (newTimestamp != -1 && currentTimestamp != -1 && currentTimestamp <= SystemClock.elapsedRealtime()) {
                UnityPlayerActivity.S1ZfU2VydmVyVGltZXN0YW1wNew = newTimestamp;
                UnityPlayerActivity.S1ZfRWxhcHNlZFJlYWx0aW1lNew = currentTimestamp;
            } else {
                // Both values are taken together, so the saved wall time and counter reading
                // describe nearly the same moment.
                currentTimestamp = SystemClock.elapsedRealtime();
                UnityPlayerActivity.S1ZfU2VydmVyVGltZXN0YW1wNew = System.currentTimeMillis(); // local clock
                UnityPlayerActivity.S1ZfRWxhcHNlZFJlYWx0aW1lNew = currentTimestamp;

                PreferencesHelper.putLong(MyApplication.instance, "S1ZfU2VydmVyVGltZXN0YW1wNew", UnityPlayerActivity.S1ZfU2VydmVyVGltZXN0YW1wNew);
                PreferencesHelper.putLong(MyApplication.instance, "S1ZfRWxhcHNlZFJlYWx0aW1lNew", UnityPlayerActivity.S1ZfRWxhcHNlZFJlYWx0aW1lNew);
            }

        } else {
            // we get server timestamp, so update local cache (this is seconds)

            currentTimestamp = SystemClock.elapsedRealtime();
            // Seconds to milliseconds, e.g. 1700000000 becomes 1700000000000, the same unit as
            // System.currentTimeMillis on the fallback path.
            newTimestamp = _serverTimestamp * 1000L;

            UnityPlayerActivity.S1ZfU2VydmVyVGltZXN0YW1wNew   = newTimestamp;
            UnityPlayerActivity.S1ZfU2VydmVyVGltZXN0YW1wSvr   = newTimestamp;
            UnityPlayerActivity.S1ZfRWxhcHNlZFJlYWx0aW1lNew   = currentTimestamp;
            UnityPlayerActivity.S1ZfRWxhcHNlZFJlYWx0aW1lSvr   = currentTimestamp;

            PreferencesHelper.putLong(MyApplication.instance, "S1ZfU2VydmVyVGltZXN0YW1wNew", UnityPlayerActivity.S1ZfU2VydmVyVGltZXN0YW1wNew);
            PreferencesHelper.putLong(MyApplication.instance, "S1ZfRWxhcHNlZFJlYWx0aW1lNew", UnityPlayerActivity.S1ZfRWxhcHNlZFJlYWx0aW1lNew);
            PreferencesHelper.putLong(MyApplication.instance, "S1ZfU2VydmVyVGltZXN0YW1wSvr", UnityPlayerActivity.S1ZfU2VydmVyVGltZXN0YW1wSvr);
            PreferencesHelper.putLong(MyApplication.instance, "S1ZfRWxhcHNlZFJlYWx0aW1lSvr", UnityPlayerActivity.S1ZfRWxhcHNlZFJlYWx0aW1lSvr);
        }

        // Sent on every path past the null check, whether the time came from the server, the cache
        // or the local clock.
        UnityPlayer.UnitySendMessage("SyncData(Clone)", "OnTimestampSynced", this.enabled ? "1" : "0");
    }

}
