/*
 * Receives AdMob load results for one AdMobRewardedAd and writes straight into its package-visible
 * fields. On success it wraps the SDK ad in an AmRewardedAdapter and fills in its config. It then
 * hands the wrapper to the owner as cached before reporting loaded. On failure it forwards the SDK
 * error code with no result object.
 */
package ad.adapter;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.mediation.adapter.AmRewardedAdapter;

class AdMobLoadCallback extends RewardedAdLoadCallback {

    final AdMobRewardedAd owner;

    AdMobLoadCallback(AdMobRewardedAd owner){
        this.owner = owner;
    }

    @Override
    public void onRewardedAdLoaded() {
        // The third argument is true only when a session exists and runs in mode 1000.
        owner.adapter = new AmRewardedAdapter(owner.activity, owner.rewardedAd, owner.session != null && owner.session.mode == 1000);
        owner.adapter.setRewardListener(new RewardForwarder(this));
        owner.adapter.item = owner.adConfig;
        // placeId is stored on the wrapper so later handling can identify the originating
        // placement.
        owner.adapter.placeId = owner.placeId;

        owner.onAdCached(owner.adapter);
        owner.onAdLoaded(owner);
    }

    @Override
    public void onRewardedAdFailedToLoad(int i) {
        // The integer SDK error code passes through unchanged, and no JSON result is available at
        // this point.
        owner.onAdFailed(owner, i, null);
    }
}
