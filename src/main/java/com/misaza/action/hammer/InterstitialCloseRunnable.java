/*
 * Runnable that MyApplication posts for an interstitial close with a positive code; it sends that
 * code as a decimal string, e.g. 2 as "2", to Unity's AdBridge.OnInterstitialAdClose.
 */
package com.misaza.action.hammer;

import base.core.ad.event.AdClosedEvent;

import com.unity3d.player.UnityPlayer;

class InterstitialCloseRunnable implements Runnable {
    final MyApplication application;
    final AdClosedEvent event;

    InterstitialCloseRunnable(MyApplication parentApplication, AdClosedEvent adClosedEvent) {
        application = parentApplication;
        event = adClosedEvent;
    }

    @Override
    public void run() {
        UnityPlayer.UnitySendMessage("AdBridge", "OnInterstitialAdClose",
                event.code + "");
    }
}
