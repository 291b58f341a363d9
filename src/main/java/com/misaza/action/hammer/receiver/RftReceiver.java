/*
 * Handles the install-referrer broadcast at most once per process. When the referrer extra is
 * non-empty, it starts a ReferrerThread, saves a backup copy in default shared preferences, and
 * queues a ReferrerTask on a thread pool.
 */
package com.misaza.action.hammer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.concurrent.Executors;

public class RftReceiver extends BroadcastReceiver {

    /**
     * A static flag lives only as long as the process, so a restarted process would handle the
     * broadcast again.
     */
    public static boolean referrerHandled = false;
    private Handler handler = new Handler();

    @Override
    public void onReceive(final Context context, Intent intent) {
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            if (referrerHandled) {
                return;
            }
            // The flag is set before the referrer is checked, so a broadcast with an empty
            // referrer still uses up the one chance in this process.
            referrerHandled = true;
            String referrer = intent.getStringExtra("referrer");
            if (!TextUtils.isEmpty(referrer)) {

                new ReferrerThread(this, context, referrer).start();
                // apply() writes asynchronously; the backup key "INSTALL_REFERRER_BACKUP" is
                // readable by other code immediately in memory.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("INSTALL_REFERRER_BACKUP", referrer).apply();

                startReferrerTask(context);
            }

        }
    }

    private void startReferrerTask(final Context context) {
            // Each call creates a new cached pool.
            Executors.newCachedThreadPool().execute(new ReferrerTask(this, context));
    }
}
