/*
 * Loads an AdMob rewarded ad for one candidate placement on behalf of a session, and reuses a
 * cached ad when one exists. The SDK object is created up front from the placement id. Loading
 * then goes through AdMobLoadCallback, which sets the adapter field and reports back.
 */
package ad.adapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.mediation.AdSession;
import ads.mediation.adapter.AmRewardedAdapter;
import app.ads.model.AdCandidate;

public class AdMobRewardedAd extends BaseAdapter{

    /**
     * Package-visible so AdMobLoadCallback can read the SDK ad and store the wrapper in adapter.
     */
    RewardedAd rewardedAd;
    AmRewardedAdapter adapter;

    public AdMobRewardedAd(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        super(session, placeId, slotIndex, adConfig);
        // If creating the SDK object throws, rewardedAd stays null, and load then neither requests
        // an ad nor reports anything.
        try{
            rewardedAd = new RewardedAd(activity, adConfig.getPlacementId());
        }catch (Exception ignored){}
    }

    @Override
    public void load() {
        // When hasCachedAd() is true, the request is skipped and loaded is reported directly.
        if (hasCachedAd()){
            onAdLoaded(this);
        }
        else if (rewardedAd != null && adConfig != null){
            rewardedAd.loadAd(new AdRequest.Builder().build(), new AdMobLoadCallback(this));
        }
    }
}
