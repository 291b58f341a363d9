/*
 * Wraps a loaded Google RewardedAd under network code adx and adType 5. show hands the SDK the
 * stored activity and a new AdxRewardCallback bound to this adapter. That callback reads
 * rewardListener and the two code getters below when events arrive.
 */
package ads.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.loader.RewardLoader;

public class AdxRewardedAdapter extends BaseRewardedAdapter {

    private RewardedAd rewardedAd;

    /**
     * Fixed at construction; it chooses between the reward codes and placeId in both getters.
     */
    private boolean hasReward;
    /**
     * Package-private so AdxRewardCallback can reach it; it stays null until setRewardListener is
     * called.
     */
    AdxRewardListener rewardListener;

    public AdxRewardedAdapter(Activity activity, RewardedAd ad, boolean hasReward) {
        super();
        this.rewardedAd = ad;
        this.activity = activity;
        network = "adx";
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
     * With a reward, this is the static RewardLoader.lastShownPriority as read at call time;
     * otherwise it is placeId.
     */
    final int getResultCode() {
        return this.hasReward ? RewardLoader.lastShownPriority : placeId;
    }


    public interface AdxRewardListener {
        void onRewardedAdClosed();
        void onRewardEarned();
    }

    public void setRewardListener(AdxRewardListener listener) {
        rewardListener = listener;
    }

    @Override
    public boolean show(ViewGroup layout) {

        boolean shown = false;
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            AdxRewardCallback adCallback = new AdxRewardCallback(this);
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
