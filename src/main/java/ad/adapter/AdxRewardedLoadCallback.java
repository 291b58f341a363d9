/*
 * Handles the outcome of one rewarded load for an AdxRewardedAdapter. A failure passes the error
 * code to onAdFailed. A success wraps the loaded ad, attaches a reward forwarder, caches the
 * wrapper and then reports loaded.
 */
package ad.adapter;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class AdxRewardedLoadCallback extends RewardedAdLoadCallback {
    final AdxRewardedAdapter adapter;

    AdxRewardedLoadCallback(AdxRewardedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        adapter.logDebug("load fail errorCode:" + errorCode);
        adapter.onAdFailed(adapter, errorCode, null);
    }

    @Override
    public void onRewardedAdLoaded() {
        adapter.logDebug("load success");
        // The third argument is true only when a session exists and its ad type is 1000.
        adapter.adxAd = new ads.mediation.adapter.AdxRewardedAdapter(adapter.activity, adapter.rewardedAd, (adapter.session != null && adapter.session.adType == 1000));
        adapter.adxAd.setRewardListener(new AdxRewardForwarder(this));
        adapter.adxAd.item = adapter.adConfig;
        adapter.adxAd.placeId = adapter.placeId;
        adapter.onAdCached(adapter.adxAd);
        adapter.onAdLoaded(adapter);
    }
}
