/*
 * Turns Vungle playback events into calls on its adapter's rewardListener and an impression log
 * entry.
 */
package ads.mediation.adapter;

import com.vungle.warren.PlayAdCallback;

import app.ads.core.analytics.AdAnalytics;

class VungleRewardCallback implements PlayAdCallback {

    final VungleRewardedAdapter adapter;

    VungleRewardCallback(VungleRewardedAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onAdStart(String placementId) {

    }

    @Override
    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {

        // Only a completed play logs the vug impression and sends reward then close, in that
        // order; an incomplete play sends neither, while a CTA click is reported either way.
        if (completed) {

            AdAnalytics.logEvent(adapter.activity, "vug", "imp", adapter.item.getUnitId(), adapter.getResultCode(), adapter.getImpressionType(), "");
            if (adapter.rewardListener != null) {
                adapter.rewardListener.onRewardEarned();
            }

            if (adapter.rewardListener != null) {
                adapter.rewardListener.onRewardedAdClosed();
            }
        }

        if (isCTAClicked) {
            if (adapter.rewardListener != null) {
                adapter.rewardListener.onAdClicked();
            }
        }
    }

    @Override
    public void onError(String placementId, Throwable throwable) {

    }
}
