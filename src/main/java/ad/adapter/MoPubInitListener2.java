package ad.adapter;

import com.mopub.common.SdkInitializationListener;

/**
 * Initialization completion is ignored; MoPubRewardedAd only checks isSdkInitialized on its next
 * load.
 */
class MoPubInitListener2 implements SdkInitializationListener {

    final MoPubRewardedAd owner;

    MoPubInitListener2(MoPubRewardedAd owner){
        this.owner = owner;
    }

    @Override
    public void onInitializationFinished() {

    }
}
