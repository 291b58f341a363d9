/*
 * Wraps a MoPub interstitial under network code mpb and adType 1, and allows show to succeed once
 * per adapter.
 */
package ads.mediation.adapter;

import android.view.ViewGroup;

import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitialAdapter extends AdAdapter {

    public MoPubInterstitial interstitial;
    /**
     * Becomes true only after show completes without an exception; from then on it blocks any
     * further show.
     */
    private boolean shown = false;

    public MopubInterstitialAdapter(MoPubInterstitial interstitial) {
        super();
        network = "mpb";
        adType = 1;

        this.interstitial = interstitial;
    }

    @Override
    public boolean show(ViewGroup layout) {
        boolean shown = false;
        if (interstitial != null && interstitial.isReady() && !this.shown) {
            // A NullPointerException is printed and swallowed, returning false and leaving the
            // flag clear for a retry.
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
