/*
 * Wraps a loaded Google RewardedAd under network code am and adType 5. Each show builds a fresh
 * AmRewardCallback on this adapter and passes the stored activity. That callback later reads
 * rewardListener, getResultCode and getImpressionType.
 */
package ads.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.loader.RewardLoader;

public class AmRewardedAdapter extends BaseRewardedAdapter {

    /**
     * Set once in the constructor; when true, both getters return the reward codes instead of
     * placeId.
     */
    private boolean hasReward;
    private RewardedAd rewardedAd;
    AmRewardListener rewardListener;

    public AmRewardedAdapter(Activity activity, RewardedAd ad, boolean hasReward) {
        super();
        this.rewardedAd = ad;
        this.activity = activity;
        network = "am";
        adType = 5;

        this.hasReward = hasReward;
    }

    /**
     * With a reward the impression type is 1001, else placeId, which stays 0 unless set.
     */
    final int getImpressionType() {
        return this.hasReward ? 1001 : placeId;
    }

    /**
     * Reads the static RewardLoader.lastShownPriority on each call, so the value logged is
     * whatever it holds when the ad opens.
     */
    final int getResultCode() {
        return this.hasReward ? RewardLoader.lastShownPriority : placeId;
    }


    public interface AmRewardListener {
        void onRewardedAdClosed();
        void onRewardEarned();
    }

    public void setRewardListener(AmRewardListener listener) {
        rewardListener = listener;
    }


    @Override
    public boolean show(ViewGroup layout) {

        boolean shown = false;
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            AmRewardCallback adCallback = new AmRewardCallback(this);
            rewardedAd.show(activity, adCallback);
            shown = true;
        }
        return shown;
    }

    @Override
    public void setListener(AdAdapterListener listener) {
        this.listener = listener;
    }


}
