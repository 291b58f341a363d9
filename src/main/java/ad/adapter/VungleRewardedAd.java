/*
 * Requests a Vungle rewarded ad for one placement and reuses a cached ad when one is present.
 * VungleLoadCallback sets the loaded wrapper through the package-visible field.
 */
package ad.adapter;

import android.text.TextUtils;

import com.vungle.warren.Vungle;

import ads.mediation.AdSession;
import ads.mediation.adapter.VungleRewardedAdapter;
import app.ads.model.AdCandidate;

public class VungleRewardedAd extends BaseAdapter {

    VungleRewardedAdapter ad;

    public VungleRewardedAd(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        super(session, placeId, slotIndex, adConfig);
    }

    @Override
    public void load() {
        if (hasCachedAd()){
            onAdLoaded(this);
        }
        else if (adConfig != null && !TextUtils.isEmpty(adConfig.getPlacementId())){
            if (Vungle.isInitialized()){
                Vungle.loadAd(adConfig.getPlacementId(), new VungleLoadCallback(this));
            }
        }
    }
}
