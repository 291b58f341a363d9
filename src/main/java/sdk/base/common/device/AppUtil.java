package sdk.base.common.device;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;

import sdk.base.common.codec.EncodeUtil;

public class AppUtil {

    /**
     * Index 0 is the advertising id, which is "" here; index 1 is the session id, new in each
     * process.
     */
    public static String[] getIds(Context context) {
        return new String[]{DeviceUtil.getAdvertisingId(context), InstallInfo.getInstance(context).getSessionId()};
    }

    public static long getInstallTime(Context context) {
        return InstallInfo.getInstance(context).getInstallTime();
    }

    /**
     * True when the installed APK file was changed after the package manager last installed it.
     */
    public static boolean isFileModified(Context context) {
        try {
            String apk = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
            // lastModified is also 0 for a missing file, and 0 is never later than the update
            // time, so both cases give false.
            long modified = apk == null ? 0 : new File(apk).lastModified();
            return modified > InstallInfo.getInstance(context).getUpdateTime();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Packs the text into ASCII (Base64 of its UTF-8 bytes), so the character shift and the
     * platform-default bytes that follow are safe for any text.
     */
    public static String pack(String text) {
        return EncodeUtil.encode(text.getBytes(StandardCharsets.UTF_8));
    }
}
