/*
 * Keeps per-install facts in one process-wide instance. The first getInstance call adds one to a
 * launch counter in the DeviceUtil.PREFS preferences file, keeps the version and channel seen on
 * the first launch, and draws a new random session id. Install time, update time and installer are
 * read from the package manager on each call and are not stored. The counter is written once for
 * each process that reaches getInstance.
 */
package sdk.base.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

import sdk.base.common.channel.ChannelUtil;

public class InstallInfo {
    private static InstallInfo instance;

    private final Context context;
    private final long launchCount;
    /**
     * A new UUID is drawn each time the instance is built, so every process gets its own session
     * id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private final String installVersion;
    private final String channelName;

    private InstallInfo(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences(DeviceUtil.PREFS, Context.MODE_PRIVATE);
        // The stored count plus one, so the first launch stores 1. For example, a stored 4 makes
        // this process report 5 and write 5 back.
        launchCount = prefs.getLong("launch_count", 0) + 1;
        // The default applies only while the key is absent. The version from the first launch is
        // kept, so a later update to the app does not change it. The default argument is still
        // evaluated on every construction.
        installVersion = prefs.getString("install_version", DeviceUtil.getVersionName(context));
        channelName = prefs.getString("install_channel", ChannelUtil.getChannel(context));
        // Writing install_version and install_channel back pins them on the first run. apply()
        // does not block on the disk write.
        prefs.edit().putLong("launch_count", launchCount).putString("install_version", installVersion)
                .putString("install_channel", channelName).apply();
    }

    public static synchronized InstallInfo getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to the activity
            // that asked for it.
            instance = new InstallInfo(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null when the package manager does not know this package, and both time getters turn
     * that into 0.
     */
    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public long getInstallTime() {
        PackageInfo info = packageInfo();
        // Milliseconds since the epoch, or 0 when no PackageInfo is available.
        return info == null ? 0 : info.firstInstallTime;
    }

    public long getUpdateTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.lastUpdateTime;
    }

    public long getLaunchCount() {
        return launchCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getInstallVersion() {
        return installVersion;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getSource() {
        // getInstallerPackageName gives null when no installer is recorded, and that is mapped to
        // an empty string.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
