/*
 * Moves the system's package-added broadcast onto the EventBus, so subscribers need no receiver of
 * their own.
 */
package com.misaza.action.hammer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.core.common.event.PackageInstalledEvent;
import de.greenrobot.event.EventBus;

/**
 * Posts a PackageInstalledEvent with the package name of each newly added package.
 */
public class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and intents without data are ignored. For a package: URI the
        // scheme-specific part is the bare name, e.g. package:com.example.app gives
        // com.example.app.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            EventBus.getDefault().post(new PackageInstalledEvent(intent.getData().getSchemeSpecificPart()));
        }
    }
}
