/*
 * Receives the MoPub SDK's initialization-finished signal and takes no action, so getting an ad
 * needs a later call to load after initialization.
 */
package ad.adapter;

import com.mopub.common.SdkInitializationListener;

class MoPubInitListener implements SdkInitializationListener {
    final MoPubInterstitialAdapter adapter;

    MoPubInitListener(MoPubInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInitializationFinished() {
    }
}
