/*
 * Tells the Unity side that an ad of the stored type is loaded, when posted later.
 */
package com.misaza.action.hammer.adbridge;

final class AdLoadedRunnable implements Runnable {
    final int adType;

    AdLoadedRunnable(int adType){
        this.adType = adType;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(adType);
    }
}
