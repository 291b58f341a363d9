/*
 * Wraps a Facebook interstitial under network code fb and adType 1, and lets show succeed at most
 * once per adapter.
 */
package ads.mediation.adapter;

import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;

public class FbInterstitialAdapter extends AdAdapter {

    public InterstitialAd interstitial;
    /**
     * Set after the first successful show; later calls return false even while the ad is still
     * loaded.
     */
    private boolean shown = false;

    public FbInterstitialAdapter(InterstitialAd interstitial) {
        super();
        network = "fb";
        adType = 1;

        this.interstitial = interstitial;
    }

    @Override
    public boolean show(ViewGroup layout) {
        boolean shown = false;
        if (interstitial != null && interstitial.isAdLoaded() && !this.shown) {
            // A NullPointerException from the SDK is printed and yields false with the flag left
            // unset, so a later call may try again.
            try {
                interstitial.show();
                this.shown = true;
                shown = true;
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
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
