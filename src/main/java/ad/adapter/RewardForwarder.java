package ad.adapter;

import app.ads.core.event.AdRewardClosedEvent;
import app.ads.core.event.AdRewardedEvent;
import app.ads.loader.RewardLoader;
import ad.listener.RewardAdListener;
import app.ads.core.mediation.wrapper.AmRewardedAd;
import de.greenrobot.event.EventBus;

/**
 * AdMob counterpart of AdxRewardForwarder; reaches the adapter through owner.owner.
 */
class RewardForwarder implements AmRewardedAd.AmRewardListener {
    final AdMobLoadCallback owner;

    RewardForwarder(AdMobLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardEarned() {
        // Only a RewardAdListener session callback gets onRewarded.
        if (owner.owner.adManager != null && owner.owner.adManager.getCallback() != null && (owner.owner.adManager.getCallback() instanceof RewardAdListener)) {
            ((RewardAdListener) owner.owner.adManager.getCallback()).onRewarded();
        }
        // Ad type 1000 also posts a bus event keyed by the last shown priority.
        if (owner.owner.adManager != null && owner.owner.adManager.adType == 1000) {
            EventBus.getDefault().post(new AdRewardedEvent(RewardLoader.lastShownPriority, owner.owner.adConfig.getName()));
        }
    }

    @Override
    public void onRewardedAdClosed() {
        if (owner.owner.adManager != null && owner.owner.adManager.getCallback() != null && (owner.owner.adManager.getCallback() instanceof RewardAdListener)) {
            ((RewardAdListener) owner.owner.adManager.getCallback()).onRewardClosed();
        }
        if (owner.owner.adManager != null && owner.owner.adManager.adType == 1000) {
            EventBus.getDefault().post(new AdRewardClosedEvent(RewardLoader.lastShownPriority, owner.owner.adConfig.getName()));
        }
    }
}
