/*
 * Relays rewarded-ad events for one AmRewardedAdapter: opening logs an am impression, while
 * closing and reward earning are passed to the adapter's rewardListener if set.
 */
package ads.mediation.adapter;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import app.ads.core.analytics.AdAnalytics;

class AmRewardCallback extends RewardedAdCallback {
    final AmRewardedAdapter adapter;

    AmRewardCallback(AmRewardedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Needs adapter.item set before the ad opens, because the logged unit id comes from it; the
     * two codes follow the adapter's hasReward flag.
     */
    @Override
    public void onRewardedAdOpened() {
        // Ad opened.

        AdAnalytics.logEvent(adapter.activity, "am", "imp", adapter.item.getUnitId(), adapter.getResultCode(), adapter.getImpressionType(), "");
    }

    @Override
    public void onRewardedAdClosed() {
        // Ad closed.
        if (adapter.rewardListener != null) {
            adapter.rewardListener.onRewardedAdClosed();
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // User earned reward.
        if (adapter.rewardListener != null) {
            adapter.rewardListener.onRewardEarned();
        }
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        // Ad failed to display
    }


}
