/*
 * Forwards reward callbacks from the mediation-side Adx rewarded wrapper to the session's callback
 * when that callback is a RewardAdListener. For sessions of ad type 1000 it also posts reward
 * events on the EventBus, tagged with RewardLoader.lastShownPriority and the candidate name. It
 * reaches the adapter through the load callback that created it.
 */
package ad.adapter;

import base.core.ad.event.AdRewardClosedEvent;
import base.core.ad.event.AdRewardedEvent;
import app.ads.loader.RewardLoader;
import ad.listener.RewardAdListener;
import de.greenrobot.event.EventBus;

class AdxRewardForwarder implements ads.mediation.adapter.AdxRewardedAdapter.AdxRewardListener {
    final AdxRewardedLoadCallback owner;

    AdxRewardForwarder(AdxRewardedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardEarned() {
        owner.adapter.logDebug("onRewarded");
        // The instanceof check means a session whose callback is a plain AdEventListener gets no
        // reward calls.
        if (owner.adapter.session != null && owner.adapter.session.getCallback() != null && (owner.adapter.session.getCallback() instanceof RewardAdListener)) {
            ((RewardAdListener) owner.adapter.session.getCallback()).onRewarded();
        }
        // This check is independent of the listener branch, so a type-1000 session can receive
        // both the listener call and the bus event for one reward.
        if (owner.adapter.session != null && owner.adapter.session.adType == 1000) {
            EventBus.getDefault().post(new AdRewardedEvent(RewardLoader.lastShownPriority, owner.adapter.adConfig.getName()));
        }
    }

    @Override
    public void onRewardedAdClosed() {
        owner.adapter.logDebug("closed");
        if (owner.adapter.session != null && owner.adapter.session.getCallback() != null && (owner.adapter.session.getCallback() instanceof RewardAdListener)) {
            ((RewardAdListener) owner.adapter.session.getCallback()).onRewardClosed();
        }
        if (owner.adapter.session != null && owner.adapter.session.adType == 1000) {
            EventBus.getDefault().post(new AdRewardClosedEvent(RewardLoader.lastShownPriority, owner.adapter.adConfig.getName()));
        }
    }
}
