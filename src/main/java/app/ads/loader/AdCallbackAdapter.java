/*
 * Session listener that RewardLoader.loadAds installs on the mode 1000 session. A loaded candidate
 * priced above the controller's ad cancels that controller. A cached ad or an ad error marks the
 * loader as loaded and, when autoShow is set, lets tryShowAd decide whether to show. The other
 * callbacks are ignored.
 */
package app.ads.loader;

import org.json.JSONObject;

import ad.adapter.BaseAdapter;
import ad.listener.RewardAdListener;
import ads.mediation.adapter.AdAdapter;

class AdCallbackAdapter implements RewardAdListener {

    final RewardLoader owner;

    /**
     * RewardLoader constructs this adapter only when showAuto is true.
     */
    final boolean autoShow;

    AdCallbackAdapter(RewardLoader owner, boolean autoShow){
        this.owner = owner;
        this.autoShow = autoShow;
    }

    @Override
    public void onAdRequested(BaseAdapter origin){
        if (owner.requestListener != null) {
            owner.requestListener.onAdRequested(origin);
        }
    }

    @Override
    public void onAdEvent(int code, String key, String value) {

    }

    @Override
    public void onAdShown(BaseAdapter origin) {

    }

    @Override
    public void onAdLoaded(BaseAdapter origin) {
        // Example: a candidate priced 1.2 against a controller priced 0.8 cancels the controller;
        // at 0.8 or below, nothing happens.
        if (origin != null && origin.adConfig != null && owner.adController != null
                && origin.adConfig.getPrice() > owner.adController.getPrice()) {
            owner.presentAd(false);
        }
    }

    @Override
    public void onAdCached(AdAdapter ad) {
        owner.loaded = true;
        if (autoShow) {
            owner.tryShowAd();
        }
    }

    @Override
    public void onAdFailed(BaseAdapter origin, int errorCode, JSONObject result) {

    }

    @Override
    public void onAdError(int errorCode) {
        // An error also counts as loaded, so tryShowAd still runs and shows or cancels the
        // controller by price.
        owner.loaded = true;
        if (autoShow) {
            owner.tryShowAd();
        }
    }

    @Override
    public void onRewarded() {
    }

    @Override
    public void onAdDone() {
    }

    @Override
    public void onRewardClosed() {
    }
}
