/*
 * Wraps a Google Mobile Ads publisher interstitial under network code adx and adType 1; show plays
 * it when loaded, and notifyResult reports this adapter to the listener.
 */
package ads.mediation.adapter;

import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class AdxInterstitialAdapter extends AdAdapter {

    public PublisherInterstitialAd interstitial;

    public AdxInterstitialAdapter(PublisherInterstitialAd interstitial) {
        super();
        this.interstitial = interstitial;
        network = "adx";
        adType = 1;
    }

    @Override
    public boolean show(ViewGroup layout) {
        boolean shown = false;
        // Returns false without acting if the interstitial is missing or not yet loaded; the
        // layout argument is ignored.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            shown = true;
        }
        return shown;
    }

    @Override
    public void setListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    public void notifyResult() {
        if (listener != null) {
            listener.onResult(this);
        }
    }

}
