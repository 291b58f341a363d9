package ad.adapter;

import app.ads.core.event.AdRewardClosedEvent;
import app.ads.core.event.AdRewardedEvent;
import app.ads.loader.RewardLoader;
import ad.listener.RewardAdListener;
import app.ads.core.mediation.wrapper.AdxRewardedAd;
import de.greenrobot.event.EventBus;

/**
 * Passes Adx reward events on to the session callback and, for ad type 1000, posts events with the
 * last shown priority.
 */
class AdxRewardForwarder implements AdxRewardedAd.AdxRewardListener {
    final AdxRewardedLoadCallback owner;

    AdxRewardForwarder(AdxRewardedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardEarned() {
        owner.adapter.logDebug("onRewarded");
        // Skipped if the session callback does not implement RewardAdListener.
        if (owner.adapter.adManager != null && owner.adapter.adManager.getCallback() != null && (owner.adapter.adManager.getCallback() instanceof RewardAdListener)) {
            ((RewardAdListener) owner.adapter.adManager.getCallback()).onRewarded();
        }
        // Ad type 1000 also posts on the EventBus.
        if (owner.adapter.adManager != null && owner.adapter.adManager.adType == 1000) {
            EventBus.getDefault().post(new AdRewardedEvent(RewardLoader.lastShownPriority, owner.adapter.adConfig.getName()));
        }
    }

    @Override
    public void onRewardedAdClosed() {
        owner.adapter.logDebug("closed");
        if (owner.adapter.adManager != null && owner.adapter.adManager.getCallback() != null && (owner.adapter.adManager.getCallback() instanceof RewardAdListener)) {
            ((RewardAdListener) owner.adapter.adManager.getCallback()).onRewardClosed();
        }
        if (owner.adapter.adManager != null && owner.adapter.adManager.adType == 1000) {
            EventBus.getDefault().post(new AdRewardClosedEvent(RewardLoader.lastShownPriority, owner.adapter.adConfig.getName()));
        }
    }
}
