/*
 * Wraps an ad-rewarded event so that, when run, only its ad unit is passed on to
 * UnityAdBridge.onAdRewarded.
 */
package com.misaza.action.hammer;

import com.misaza.action.hammer.adbridge.UnityAdBridge;

import base.core.ad.event.AdRewardedEvent;

class AdRewardedRunnable implements Runnable {

    final MyApplication application;
    final AdRewardedEvent reward;

    AdRewardedRunnable(MyApplication application, AdRewardedEvent reward) {
        this.application = application;
        this.reward = reward;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(reward.adUnit);
    }

}
