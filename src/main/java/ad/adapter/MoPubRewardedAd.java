/*
 * Drives MoPub rewarded video for one candidate placement through the SDK's process-wide
 * rewarded-video API rather than through an ad object. A load needs the SDK to be initialized
 * first; until then, load starts initialization and reports a failure. Once a load succeeds, a
 * MopubRewardedAdapter wrapper is cached and reported. Later SDK callbacks log clicks and playback
 * starts, and forward close and completion to the session and, in mode 1000, to the EventBus.
 */
package ad.adapter;

import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

import app.ads.core.analytics.AdAnalytics;
import ads.mediation.AdSession;
import ad.listener.RewardAdListener;
import ads.mediation.adapter.MopubRewardedAdapter;
import base.core.ad.event.AdRewardClosedEvent;
import base.core.ad.event.AdRewardedEvent;
import app.ads.loader.RewardLoader;
import app.ads.model.AdCandidate;
import de.greenrobot.event.EventBus;

public class MoPubRewardedAd extends BaseAdapter implements MoPubRewardedVideoListener {

    /**
     * Null until onRewardedVideoLoadSuccess runs.
     */
    private MopubRewardedAdapter ad;

    public MoPubRewardedAd(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        super(session, placeId, slotIndex, adConfig);
    }

    /**
     * The config's placement id doubles as the SDK initialization id; when it is empty, no
     * initialization is attempted.
     */
    private void initSdk(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(appId)
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(false)
                .build();
        // Uses the session's context, so the session must be non-null whenever initialization is
        // needed.
        MoPub.initializeSdk(session.context, sdkConfiguration, new MoPubRewardedInitListener(this));
    }

    /**
     * In mode 1000, logs carry RewardLoader's last shown priority; in other modes they carry
     * placeId.
     */
    private int getResultCode() {
        if (session != null && session.mode == 1000){
            return RewardLoader.lastShownPriority;
        }
        return placeId;
    }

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
        else {
            // Example: on the first load with the SDK uninitialized, initialization starts and
            // this attempt fails at once with code -1. A later load made after the SDK reports
            // itself initialized goes on to register the listener and request the video.
            if (!MoPub.isSdkInitialized()) {
                initSdk(adConfig.getPlacementId());
                onAdFailed(this, -1, null);
            } else {
                // The single process-wide rewarded-video listener is the adapter that loads last.
                MoPubRewardedVideos.setRewardedVideoListener(this);
                // The placement id is also the MoPub ad unit id used for the request.
                MoPubRewardedVideos.loadRewardedVideo(adConfig.getPlacementId());
            }
        }
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        onAdRequested(this);
        // Guards against a click arriving before a load succeeded.
        if (ad != null){
            ad.notifyResult();
        }

        AdAnalytics.logEvent(activity, "mpb", "clk", adConfig.getPlacementId(), getResultCode(), "");
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        if (session != null && session.getCallback() != null && session.getCallback() instanceof RewardAdListener){
            ((RewardAdListener) session.getCallback()).onRewardClosed();
        }
        if (session != null && session.mode == 1000) {
            EventBus.getDefault().post(new AdRewardClosedEvent(RewardLoader.lastShownPriority, adConfig.getPlacementId()));
        }
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        // Completion is passed to the listener as the reward; the MoPubReward argument is not
        // inspected.
        if (session != null && session.getCallback() != null && session.getCallback() instanceof RewardAdListener){
            ((RewardAdListener) session.getCallback()).onRewarded();
        }

        if (session != null && session.mode == 1000){
            EventBus.getDefault().post(new AdRewardedEvent(RewardLoader.lastShownPriority, adConfig.getPlacementId()));
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {

    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        // Forwards MoPub's integer form of the error code.
        onAdFailed(this, errorCode.getIntCode(), null);
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        // Each successful load builds a fresh wrapper from the activity, replacing any earlier
        // one.
        ad = new MopubRewardedAdapter(activity);
        ad.item = adConfig;
        onAdCached(ad);
        onAdLoaded(this);
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        // The impression is logged when playback starts and carries the impression type in
        // addition to the click fields.
        AdAnalytics.logEvent(activity, "mpb", "imp", adConfig.getPlacementId(), getResultCode(), getImpressionType(), "");
    }
}
