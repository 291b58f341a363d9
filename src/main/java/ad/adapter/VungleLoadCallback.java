/*
 * Turns Vungle load results into the owner's cached and loaded reports. A success builds a
 * VungleRewardedAdapter that is marked as rewarded in mode 1000 and wires in VungleAdListenerImpl
 * for later events.
 */
package ad.adapter;

import com.vungle.warren.LoadAdCallback;

import ads.mediation.adapter.VungleRewardedAdapter;

class VungleLoadCallback implements LoadAdCallback {

    final VungleRewardedAd owner;

    VungleLoadCallback(VungleRewardedAd owner){
        this.owner = owner;
    }

    @Override
    public void onAdLoad(String id) {
        owner.ad = new VungleRewardedAdapter(owner.activity);
        owner.ad.setHasReward(owner.session != null && owner.session.mode == 1000);
        owner.ad.setRewardListener(new VungleAdListenerImpl(this));
        owner.ad.item = owner.adConfig;
        owner.onAdCached(owner.ad);
        owner.onAdLoaded(owner);
    }

    @Override
    public void onError(String placementId, Throwable throwable) {
        // The SDK error is not mapped, so every failure reports code -1.
        owner.onAdFailed(owner, -1, null);
    }
}
