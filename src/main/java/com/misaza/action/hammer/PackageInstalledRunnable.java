/*
 * Runnable that MyApplication posts to a main-thread Handler when a package is installed; when
 * run, it passes the event's package name to UnityAdBridge.onNewPkgInstalled.
 */
package com.misaza.action.hammer;

import base.core.common.event.PackageInstalledEvent;

import com.misaza.action.hammer.adbridge.UnityAdBridge;

class PackageInstalledRunnable implements Runnable {
    final MyApplication application;
    final PackageInstalledEvent event;

    PackageInstalledRunnable(MyApplication parentApplication, PackageInstalledEvent packageInstalledEvent) {
        application = parentApplication;
        event = packageInstalledEvent;
    }

    @Override
    public void run() {
        UnityAdBridge.onNewPkgInstalled(event.packageName);
    }
}
