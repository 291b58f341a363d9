/*
 * Runnable that MyApplication posts to a main-thread Handler when a rewarded ad closes; when run,
 * it forwards the event's placement to UnityAdBridge.onAdClosed.
 */
package com.misaza.action.hammer;

import base.core.ad.event.AdRewardClosedEvent;

import com.misaza.action.hammer.adbridge.UnityAdBridge;

class AdClosedRunnable implements Runnable {
    final MyApplication application;
    final AdRewardClosedEvent event;

    AdClosedRunnable(MyApplication parentApplication, AdRewardClosedEvent adRewardClosedEvent) {
        application = parentApplication;
        event = adRewardClosedEvent;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdClosed(event.placement);
    }
}
