/*
 * Calls AdManager.showAd for the stored type when run, ignoring the returned result.
 */
package com.misaza.action.hammer.adbridge;

final class ShowAdRunnable implements Runnable {

    final int adType;

    ShowAdRunnable(int adType) {
        this.adType = adType;
    }


    @Override
    public void run() {
        AdManager.showAd(adType);
    }

}
