/*
 * Sends the user to this app's store listing through a market URI.
 */
package com.misaza.action.hammer.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateUsHelper {

    /**
     * Opens the app's store page.
     */
    public static void showRateUs(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
