/*
 * Drives one Audience Network rewarded video for a session and acts as its own SDK listener. load
 * either reuses a cached ad or asks the SDK for one. The loaded callback wraps the SDK object in
 * an FbRewardedAdapter and reports it as cached and then loaded. Clicks and impressions are logged
 * with a code that depends on the session mode. Close and completion go to the session's
 * RewardAdListener and, in mode 1000, are also posted on the EventBus with the priority
 * RewardLoader last showed.
 */
package ad.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import app.ads.core.analytics.AdAnalytics;
import ads.mediation.AdSession;
import ad.listener.RewardAdListener;
import ads.mediation.adapter.FbRewardedAdapter;
import base.core.ad.event.AdRewardClosedEvent;
import base.core.ad.event.AdRewardedEvent;
import app.ads.loader.RewardLoader;
import app.ads.model.AdCandidate;
import de.greenrobot.event.EventBus;

public class FacebookRewardedAd extends BaseAdapter implements RewardedVideoAdListener {

    /**
     * Created once in the constructor with this class registered as its listener, so every SDK
     * callback below concerns this one object.
     */
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Stays null until the SDK reports a load, which is why the click handler checks it.
     */
    private FbRewardedAdapter fbAd;

    public FacebookRewardedAd(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        super(session, placeId, slotIndex, adConfig);
        rewardedVideoAd = new RewardedVideoAd(activity, adConfig.getPlacementId());
        rewardedVideoAd.setAdListener(this);
    }

    /**
     * In mode 1000, analytics carry the priority recorded by RewardLoader.showRewardedAd; in other
     * modes they carry this adapter's placeId.
     */
    private int getResultCode() {
        if (session != null && session.mode == 1000){
            return RewardLoader.lastShownPriority;
        }
        return placeId;
    }

    /**
     * Impressions in mode 1000 are tagged 1001, matching the network type RewardLoader uses for
     * ad types sharing the interstitial slot.
     */
    private int getImpressionType(){
        if (session != null && session.mode == 1000){
            return 1001;
        }
        return placeId;
    }

    @Override
    public void load() {
        if (hasCachedAd()){
            onAdLoaded(this);
        }
        else if (rewardedVideoAd != null){
            rewardedVideoAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        onAdRequested(this);
        // notifyResult runs only after a successful load has built the wrapper.
        if (fbAd != null && rewardedVideoAd != null){
            fbAd.notifyResult();
        }

        AdAnalytics.logEvent(activity, "fb", "clk", adConfig.getPlacementId(), getResultCode(), "");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the SDK error code is forwarded, and the result object is null.
        onAdFailed(this, adError.getErrorCode(), null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Each successful load builds a new wrapper, replacing any earlier one.
        fbAd = new FbRewardedAdapter(activity, rewardedVideoAd);
        fbAd.item = adConfig;
        onAdCached(fbAd);
        onAdLoaded(this);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // An impression log carries the same fields as a click log plus the impression type, which
        // is 1001 in mode 1000.
        AdAnalytics.logEvent(activity, "fb", "imp", adConfig.getPlacementId(), getResultCode(), getImpressionType(), "");
    }

    @Override
    public void onRewardedVideoClosed() {
        // Nothing reaches the session callback when it is missing or is not a RewardAdListener.
        if (session != null && session.getCallback() != null && session.getCallback() instanceof RewardAdListener){
            ((RewardAdListener) session.getCallback()).onRewardClosed();
        }

        if (session != null && session.mode == 1000) {
            // The close event is tagged with the static priority from the last RewardLoader show,
            // not with this adapter's placeId.
            EventBus.getDefault().post(new AdRewardClosedEvent(RewardLoader.lastShownPriority, adConfig.getPlacementId()));
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Completion of the video is what the session's listener receives as the reward being
        // earned.
        if (session != null && session.getCallback() != null && session.getCallback() instanceof RewardAdListener){
            ((RewardAdListener) session.getCallback()).onRewarded();
        }

        if (session != null && session.mode == 1000){
            EventBus.getDefault().post(new AdRewardedEvent(RewardLoader.lastShownPriority, adConfig.getPlacementId()));
        }
    }
}
