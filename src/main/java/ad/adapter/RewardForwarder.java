/*
 * Relays callbacks from the AmRewardedAdapter wrapper to the session callback when that callback
 * is a RewardAdListener. For sessions of ad type 1000 it also posts AdRewardedEvent or
 * AdRewardClosedEvent on the EventBus, with RewardLoader.lastShownPriority and the candidate name.
 * It reaches the adapter through owner.owner of the AdMobLoadCallback that created it.
 */
package ad.adapter;

import base.core.ad.event.AdRewardClosedEvent;
import base.core.ad.event.AdRewardedEvent;
import app.ads.loader.RewardLoader;
import ad.listener.RewardAdListener;
import de.greenrobot.event.EventBus;

class RewardForwarder implements ads.mediation.adapter.AmRewardedAdapter.AmRewardListener {
    final AdMobLoadCallback owner;

    RewardForwarder(AdMobLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardEarned() {
        // Sessions whose callback is not a RewardAdListener get no listener call, though the bus
        // event below may still fire.
        if (owner.owner.session != null && owner.owner.session.getCallback() != null && (owner.owner.session.getCallback() instanceof RewardAdListener)) {
            ((RewardAdListener) owner.owner.session.getCallback()).onRewarded();
        }
        // This check is separate from the listener branch, so both can fire for one reward.
        if (owner.owner.session != null && owner.owner.session.adType == 1000) {
            EventBus.getDefault().post(new AdRewardedEvent(RewardLoader.lastShownPriority, owner.owner.adConfig.getName()));
        }
    }

    @Override
    public void onRewardedAdClosed() {
        if (owner.owner.session != null && owner.owner.session.getCallback() != null && (owner.owner.session.getCallback() instanceof RewardAdListener)) {
            ((RewardAdListener) owner.owner.session.getCallback()).onRewardClosed();
        }
        if (owner.owner.session != null && owner.owner.session.adType == 1000) {
            EventBus.getDefault().post(new AdRewardClosedEvent(RewardLoader.lastShownPriority, owner.owner.adConfig.getName()));
        }
    }
}
