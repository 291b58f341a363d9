/*
 * Adapts a MoPub interstitial to the mediation flow and acts as its own listener. load reports a
 * valid cached ad if there is one. If the SDK is not yet initialized, it starts initialization
 * with the candidate name and reports failure code -1; it requests an ad only once the SDK is
 * ready. A successful load wraps the interstitial, caches it and reports loaded, and a failure
 * passes MoPub's integer code on. Showing, clicking and dismissing log analytics or post an
 * AdClosedEvent.
 */
package ad.adapter;

import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import app.ads.core.analytics.AdAnalytics;
import base.core.ad.event.AdClosedEvent;
import ads.mediation.AdSession;
import ads.mediation.adapter.MopubInterstitialAdapter;
import app.ads.model.AdCandidate;
import de.greenrobot.event.EventBus;

public class MoPubInterstitialAdapter extends BaseAdapter implements MoPubInterstitial.InterstitialAdListener {
    private MopubInterstitialAdapter moPubAd;
    private MoPubInterstitial interstitial;

    public MoPubInterstitialAdapter(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        super(session, placeId, slotIndex, adConfig);

        interstitial = new MoPubInterstitial(session.activity, adConfig.getName());
        interstitial.setInterstitialAdListener(this);
    }

    private void initMoPubSdk(String name) {
        // With an empty name no initialization starts, yet load still reports the -1 failure.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // The candidate name is passed to the SDK configuration builder, with debug log level and
        // legitimate interest disallowed.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(name)
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(false).build();
        MoPub.initializeSdk(session.activity, sdkConfiguration, new MoPubInitListener(this));
    }

    @Override
    public void load() {
        if (hasCachedAd()) {
            onAdLoaded(this);
        } else if (interstitial != null) {
            // Start SDK initialization and report this attempt as failed
            if (!MoPub.isSdkInitialized()) {
                initMoPubSdk(adConfig.getName());
                onAdFailed(this, -1, null);
                return;
            }

            interstitial.load();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Wraps the adapter's own interstitial field rather than the callback argument.
        moPubAd = new MopubInterstitialAdapter(this.interstitial);
        moPubAd.item = adConfig;
        onAdCached(moPubAd);
        onAdLoaded(this);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // getIntCode turns MoPub's error enum into the int that onAdFailed takes.
        onAdFailed(this, errorCode.getIntCode(), null);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        AdAnalytics.logEvent(activity, "mpb", "imp", adConfig.getName(), placeId, "");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        // moPubAd stays null until a load succeeds.
        if (moPubAd != null) {
            moPubAd.notifyResult();
        }
        AdAnalytics.logEvent(activity, "mpb", "clk", adConfig.getName(), placeId, "");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        EventBus.getDefault().post(new AdClosedEvent(placeId, adConfig.getName()));
    }
}
