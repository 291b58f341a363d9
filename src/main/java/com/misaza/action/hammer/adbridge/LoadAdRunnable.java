/*
 * Calls AdManager.loadAd for the stored type when run, on whatever thread runs it.
 */
package com.misaza.action.hammer.adbridge;

final class LoadAdRunnable implements Runnable {

    final int adType;

    LoadAdRunnable(int adType){
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.loadAd(adType);
    }
}
