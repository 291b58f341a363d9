/*
 * Adapts an AdMob interstitial to the mediation flow. The constructor binds the candidate's ad
 * unit and an AmInterstitialListener. load reports a valid cached ad straight away or requests a
 * fresh one, whose result reaches the session through that listener.
 */
package ad.adapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ads.mediation.AdSession;
import app.ads.model.AdCandidate;

public class AmInterstitialAdapter extends BaseAdapter {
    /**
     * The listener fills this wrapper on a successful load; it is null before then.
     */
    ads.mediation.adapter.AmInterstitialAdapter amAd;
    InterstitialAd interstitialAd;

    public AmInterstitialAdapter(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        super(session, placeId, slotIndex, adConfig);

        interstitialAd = new InterstitialAd(session.activity);
        interstitialAd.setAdUnitId(adConfig.getName());
        interstitialAd.setAdListener(new AmInterstitialListener(this));
    }

    @Override
    public void load() {
        if (hasCachedAd()) {
            onAdLoaded(this);
        } else {
            if (interstitialAd != null) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
