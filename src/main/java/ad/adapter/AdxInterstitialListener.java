/*
 * Receives Google Mobile Ads callbacks for one AdxInterstitialAdapter and turns them into
 * mediation steps. A load success builds the mediation-side wrapper, caches it and reports loaded,
 * while a failure passes the error code on. Opening and clicking log impression and click
 * analytics. Closing posts an AdClosedEvent on the default EventBus.
 */
package ad.adapter;

import com.google.android.gms.ads.AdListener;

import app.ads.core.analytics.AdAnalytics;
import base.core.ad.event.AdClosedEvent;
import de.greenrobot.event.EventBus;

class AdxInterstitialListener extends AdListener {
    final AdxInterstitialAdapter adapter;

    AdxInterstitialListener(AdxInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        adapter.logDebug("clicked");
        // adxAd is still null if a click arrives before onAdLoaded has built the wrapper.
        if (adapter.adxAd != null) {
            adapter.adxAd.notifyResult();
        }
        AdAnalytics.logEvent(adapter.activity, "adx", "clk", adapter.adConfig.getName(), adapter.placeId, "");
    }

    @Override
    public void onAdClosed() {
        adapter.logDebug("closed");
        super.onAdClosed();
        EventBus.getDefault().post(new AdClosedEvent(adapter.placeId, adapter.adConfig.getName()));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adapter.logDebug("load ad error errorCode:" + errorCode);
        super.onAdFailedToLoad(errorCode);
        adapter.onAdFailed(adapter, errorCode, null);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        adapter.logDebug("load ad success");
        super.onAdLoaded();
        // The wrapper takes the adapter's own interstitial field, the same instance that has just
        // loaded.
        adapter.adxAd = new ads.mediation.adapter.AdxInterstitialAdapter(adapter.interstitialAd);
        adapter.adxAd.item = adapter.adConfig;
        // The wrapper is cached before the session is told the load succeeded, so the stored entry
        // already exists when the session handles the loaded event.
        adapter.onAdCached(adapter.adxAd);
        adapter.onAdLoaded(adapter);
    }

    @Override
    public void onAdOpened() {
        adapter.logDebug("log impression");
        super.onAdOpened();
        AdAnalytics.logEvent(adapter.activity, "adx", "imp", adapter.adConfig.getName(), adapter.placeId, "");
    }
}
