/*
 * Wraps a Google Ad Manager interstitial as a mediation adapter. The constructor binds the ad unit
 * named by the candidate and attaches an AdxInterstitialListener. load either reports a
 * still-valid cached ad at once or starts a network request, and the listener receives that
 * request's outcome.
 */
package ad.adapter;

import android.util.Log;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import ads.mediation.AdSession;
import app.ads.model.AdCandidate;

public class AdxInterstitialAdapter extends BaseAdapter {
    PublisherInterstitialAd interstitialAd;
    /**
     * The listener sets this wrapper when a load succeeds. It stays null until then, so click
     * handling checks it before use.
     */
    ads.mediation.adapter.AdxInterstitialAdapter adxAd;

    public AdxInterstitialAdapter(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        super(session, placeId, slotIndex, adConfig);

        this.interstitialAd = new PublisherInterstitialAd(session.activity);
        this.interstitialAd.setAdUnitId(adConfig.getName());
        this.interstitialAd.setAdListener(new AdxInterstitialListener(this));
    }

    @Override
    public void load() {
        // A cache hit skips the network, and onAdLoaded posts the loaded event to the session
        // straight away.
        if (hasCachedAd()) {
            logDebug("load ad from cache");
            onAdLoaded(this);
            return;
        }

        if (interstitialAd != null) {
            logDebug("load ad");
            interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    public void logDebug(String message) {
        Log.e("zf_bug", "===== ad ===== Adx Interstitial ad " + message + " key:" + adConfig.getName() + " placeId:" + placeId);
    }
}
