/*
 * Returns the referrer saved under INSTALL_REFERRER_BACKUP in default shared preferences, or ""
 * when none was saved.
 */
package com.yz.common.re;

import android.content.Context;
import android.preference.PreferenceManager;

public class ReferrerHelper {

    public static String getReferrer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("INSTALL_REFERRER_BACKUP", "");
    }
}
