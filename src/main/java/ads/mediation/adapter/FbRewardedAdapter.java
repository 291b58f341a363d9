/*
 * Wraps a Facebook rewarded video under network code fb and adType 5; show plays it when loaded,
 * and notifyResult reports this adapter to the listener.
 */
package ads.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.RewardedVideoAd;

public class FbRewardedAdapter extends BaseRewardedAdapter {

    private RewardedVideoAd rewardedAd;

    public FbRewardedAdapter(Activity activity, RewardedVideoAd ad) {
        super();
        this.rewardedAd = ad;
        this.activity = activity;
        network = "fb";
        adType = 5;
    }


    @Override
    public boolean show(ViewGroup layout) {

        boolean shown = false;
        if (rewardedAd != null && rewardedAd.isAdLoaded()) {
            // The result is the SDK's own return value, so a loaded ad can still report false;
            // nothing here stops a second show.
            shown = rewardedAd.show();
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
