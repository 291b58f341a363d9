/*
 * Adapts a Google Mobile Ads rewarded ad to the mediation flow. load reports a cached ad when a
 * valid one exists. Otherwise it requests a new ad and hands the result to an
 * AdxRewardedLoadCallback, which fills adxAd on success.
 */
package ad.adapter;

import android.util.Log;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.loader.RewardLoader;
import ads.mediation.AdSession;
import app.ads.model.AdCandidate;

public class AdxRewardedAdapter extends BaseAdapter {
    ads.mediation.adapter.AdxRewardedAdapter adxAd;

    RewardedAd rewardedAd;

    public AdxRewardedAdapter(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        super(session, placeId, slotIndex, adConfig);

        // If construction throws, rewardedAd stays null and load makes no request.
        try {
            rewardedAd = new RewardedAd(activity, adConfig.getName());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void load() {
        // A cache hit reports loaded without a network request and returns before the request
        // branch.
        if (hasCachedAd()) {
            onAdLoaded(this);
            logDebug("load ad from cache");
            return;
        }

        if (rewardedAd != null && adConfig != null) {
            logDebug("load ad");
            rewardedAd.loadAd(new PublisherAdRequest.Builder().build(), new AdxRewardedLoadCallback(this));
        }
    }

    public void logDebug(String msg) {
        Log.e("zf_bug", "===== ad ===== Adx video ad " + msg + " mPlaceId:" + placeId + " key:" + adConfig.getName() + " placeId:" + placeId + " mAdPosId:" + RewardLoader.lastShownPriority);
    }
}
