/*
 * Receives the completion of the MoPub SDK initialization started by MoPubRewardedAd.initSdk and
 * takes no action, so nothing is loaded from here.
 */
package ad.adapter;

import com.mopub.common.SdkInitializationListener;

class MoPubRewardedInitListener implements SdkInitializationListener {

    final MoPubRewardedAd owner;

    MoPubRewardedInitListener(MoPubRewardedAd owner){
        this.owner = owner;
    }

    @Override
    public void onInitializationFinished() {

    }
}
