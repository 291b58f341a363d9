/*
 * Static helpers that read the app's version name, check whether given packages are installed and
 * open a mail chooser.
 */
package com.misaza.action.hammer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Utility {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the app's own package is not found, the version name is an empty string instead
            // of an exception.
            return "";
        }
    }

    public static boolean isGooglePlayExist(Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }

    public static boolean isFacebookExist(Context context) {
        return isPackageInstalled(context, "com.facebook.katana");
    }

    /**
     * Asks the package manager for the package's info and treats NameNotFoundException as not
     * installed.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the user's mail app with the subject filled in.
     */
    public static void sendEmailToOffical(Activity activity, String subject) {
        // ACTION_SENDTO with a bare mailto: URI narrows the chooser to mail apps and leaves the
        // recipient empty; only the subject is filled.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, "Send feedback"));
    }
}
