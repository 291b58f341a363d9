/*
 * Adapts a Facebook Audience Network interstitial and acts as its own SDK listener. load reports a
 * valid cached ad or starts a request. A successful load wraps the interstitial, caches the
 * wrapper and reports loaded, while an error passes its code to onAdFailed. Clicks notify the
 * wrapper and log a click, impressions log an impression, and dismissal posts an AdClosedEvent.
 */
package ad.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ads.core.analytics.AdAnalytics;
import base.core.ad.event.AdClosedEvent;
import ads.mediation.AdSession;
import app.ads.model.AdCandidate;
import de.greenrobot.event.EventBus;

public class FbInterstitialAdapter extends BaseAdapter implements InterstitialAdListener {
    private InterstitialAd interstitialAd;
    private ads.mediation.adapter.FbInterstitialAdapter fbAd;

    public FbInterstitialAdapter(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        super(session, placeId, slotIndex, adConfig);
        interstitialAd = new InterstitialAd(session.activity, adConfig.getName());
        interstitialAd.setAdListener(this);
    }

    @Override
    public void load() {
        if (hasCachedAd()) {
            // This calls the BaseAdapter overload, which posts to the session; the overload taking
            // an Ad is the SDK callback.
            onAdLoaded(this);
        } else if (interstitialAd != null) {
            // Cache mode 1 preloads all ad media
            if (session != null && session.getCacheMode() == 1) {
                interstitialAd.loadAd(CacheFlag.ALL);
            } else {
                interstitialAd.loadAd();
            }
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onAdFailed(this, adError.getErrorCode(), null);
    }

    /**
     * This is the SDK success callback. It caches the wrapper before reporting, so the session
     * finds the entry when it handles the event.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        fbAd = new ads.mediation.adapter.FbInterstitialAdapter(interstitialAd);
        fbAd.item = adConfig;
        onAdCached(fbAd);
        onAdLoaded(this);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // fbAd is null until a load succeeds.
        if (fbAd != null) {
            fbAd.notifyResult();
        }
        AdAnalytics.logEvent(activity, "fb", "clk", adConfig.getName(), placeId, "");
    }

    /**
     * Display itself is not tracked; impressions are logged from onLoggingImpression.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        EventBus.getDefault().post(new AdClosedEvent(placeId, adConfig.getName()));
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdAnalytics.logEvent(activity, "fb", "imp", adConfig.getName(), placeId, "");
    }
}
