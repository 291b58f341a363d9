/*
 * Turns AdMob interstitial callbacks into mediation steps for one AmInterstitialAdapter. A load is
 * wrapped, cached and reported, a failure passes its error code on, and closing posts an
 * AdClosedEvent. Leaving the application is counted as the click: it notifies the wrapper and logs
 * a click event, while opening logs an impression.
 */
package ad.adapter;

import com.google.android.gms.ads.AdListener;

import app.ads.core.analytics.AdAnalytics;
import base.core.ad.event.AdClosedEvent;
import de.greenrobot.event.EventBus;

class AmInterstitialListener extends AdListener {
    final AmInterstitialAdapter adapter;

    AmInterstitialListener(AmInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        EventBus.getDefault().post(new AdClosedEvent(adapter.placeId, adapter.adConfig.getName()));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // The error code is forwarded unchanged, with no extra result data.
        adapter.onAdFailed(adapter, errorCode, null);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // amAd is null when no load has succeeded yet.
        if (adapter.amAd != null) {
            adapter.amAd.notifyResult();
        }
        AdAnalytics.logEvent(adapter.activity, "am", "clk", adapter.adConfig.getName(), adapter.placeId, "");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Caching comes before onAdLoaded so the session sees a stored ad.
        adapter.amAd = new ads.mediation.adapter.AmInterstitialAdapter(adapter.interstitialAd);
        adapter.amAd.item = adapter.adConfig;
        adapter.onAdCached(adapter.amAd);
        adapter.onAdLoaded(adapter);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdAnalytics.logEvent(adapter.activity, "am", "imp", adapter.adConfig.getName(), adapter.placeId, "");
    }
}
