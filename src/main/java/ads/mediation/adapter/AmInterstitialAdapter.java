/*
 * Wraps a Google Mobile Ads interstitial under network code am and adType 1; show plays it when
 * loaded, and notifyResult reports this adapter to the listener.
 */
package ads.mediation.adapter;

import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

public class AmInterstitialAdapter extends AdAdapter {

    public InterstitialAd interstitial;

    public AmInterstitialAdapter(InterstitialAd interstitial) {
        super();
        this.interstitial = interstitial;
        network = "am";
        adType = 1;
    }

    @Override
    public boolean show(ViewGroup layout) {
        boolean shown = false;
        // Returns false without acting when the interstitial is null or not loaded; layout is not
        // used.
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
