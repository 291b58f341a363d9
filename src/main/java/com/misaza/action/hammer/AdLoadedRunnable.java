/*
 * Wraps an ad-loaded event so that, when run, only its ad unit is passed on to
 * UnityAdBridge.onAdLoaded.
 */
package com.misaza.action.hammer;

import com.misaza.action.hammer.adbridge.UnityAdBridge;

import base.core.ad.event.AdLoadedEvent;

class AdLoadedRunnable implements Runnable {

    final MyApplication application;
    final AdLoadedEvent ad;

    AdLoadedRunnable(MyApplication application, AdLoadedEvent ad) {
        this.application = application;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(ad.adUnit);
    }

}
