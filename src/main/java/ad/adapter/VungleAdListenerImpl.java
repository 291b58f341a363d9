/*
 * Relays reward, click and close events from a VungleRewardedAdapter to the VungleRewardedAd that
 * loaded it, reached through the load callback's owner. Reward and close go to the session's
 * RewardAdListener and, in mode 1000, to the EventBus tagged with RewardLoader's last shown
 * priority. Clicks mark the ad as requested, notify the wrapper and are logged.
 */
package ad.adapter;

import app.ads.core.analytics.AdAnalytics;
import ad.listener.RewardAdListener;
import ads.mediation.adapter.VungleRewardedAdapter;
import base.core.ad.event.AdRewardClosedEvent;
import base.core.ad.event.AdRewardedEvent;
import app.ads.loader.RewardLoader;
import de.greenrobot.event.EventBus;

class VungleAdListenerImpl implements VungleRewardedAdapter.VungleRewardListener {

    /**
     * The load callback, whose own owner is the VungleRewardedAd whose fields every handler here
     * reads.
     */
    final VungleLoadCallback owner;

    VungleAdListenerImpl(VungleLoadCallback owner){
        this.owner = owner;
    }

    @Override
    public void onRewardEarned() {
        // Earning the reward notifies the session's listener; outside mode 1000, no EventBus event
        // is posted.
        if (owner.owner.session != null && owner.owner.session.getCallback() != null && owner.owner.session.getCallback() instanceof RewardAdListener){
            ((RewardAdListener) owner.owner.session.getCallback()).onRewarded();
        }

        if (owner.owner.session != null && owner.owner.session.mode == 1000){
            EventBus.getDefault().post(new AdRewardedEvent(RewardLoader.lastShownPriority, owner.owner.adConfig.getPlacementId()));
        }
    }

    @Override
    public void onAdClicked() {
        owner.owner.onAdRequested(owner.owner);
        if (owner.owner.ad != null){
            owner.owner.ad.notifyResult();
        }
        // Unlike the other networks' click logs, this one passes placeId regardless of the session
        // mode.
        AdAnalytics.logEvent(owner.owner.activity,
                "vug", "clk", owner.owner.adConfig.getPlacementId(), owner.owner.placeId, "");
    }

    @Override
    public void onRewardedAdClosed() {
        if (owner.owner.session != null && owner.owner.session.getCallback() != null && owner.owner.session.getCallback() instanceof RewardAdListener){
            ((RewardAdListener) owner.owner.session.getCallback()).onRewardClosed();
        }

        if (owner.owner.session != null && owner.owner.session.mode == 1000) {
            EventBus.getDefault().post(new AdRewardClosedEvent(RewardLoader.lastShownPriority, owner.owner.adConfig.getPlacementId()));
        }
    }
}
