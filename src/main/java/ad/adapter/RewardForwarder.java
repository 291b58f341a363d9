package ad.adapter;

import base.core.ad.event.AdRewardClosedEvent;
import base.core.ad.event.AdRewardedEvent;
import app.ads.loader.RewardLoader;
import ad.listener.RewardAdListener;
import de.greenrobot.event.EventBus;

/**
 * AdMob counterpart of AdxRewardForwarder; reaches the adapter through owner.owner.
 */
class RewardForwarder implements ads.mediation.adapter.AmRewardedAdapter.AmRewardListener {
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
