/*
 * Answers device and app queries straight from platform services on each call; only the UUID is
 * persisted, in the sdk_device prefs. When a service, the package entry or a value is missing, a
 * lookup returns a fixed value such as "", 0, "none" or false instead of throwing. sendOnlineLog
 * forwards the caller's listener to ClientIdentity.obtain.
 */
package sdk.base.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.UUID;

import sdk.core.common.task.ClientIdentity;

public class DeviceUtil {
    /**
     * The prefs file that holds the persisted uuid.
     */
    static final String PREFS = "sdk_device";

    /**
     * synchronized so that, within one process, two first callers cannot make and save two
     * different UUIDs. apply writes to disk later, but the in-memory prefs see the new value at
     * once.
     */
    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null, in which case "" is returned.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The advertising id comes from Google Play services, which this build does not hold: none.
     */
    public static String getAdvertisingId(Context context) {
        return "";
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String name = info == null ? null : info.getTypeName();
        // The type name is lowercased, so "WIFI" becomes "wifi"; with no active network the result
        // is "none".
        return name == null ? "none" : name.toLowerCase();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return info != null && info.isConnected();
    }

    public static void sendOnlineLog(Context context, ClientIdentity.CompletionListener listener) {
        ClientIdentity.obtain(context, listener);
    }
}
