/*
 * Shows a MoPub rewarded video looked up by the unit id of item rather than through a held ad
 * object, under network code mpb and adType 5.
 */
package ads.mediation.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubRewardedVideos;

public class MopubRewardedAdapter extends BaseRewardedAdapter {

    public MopubRewardedAdapter(Activity activity) {
        super();
        this.activity = activity;
        network = "mpb";
        adType = 5;
    }


    @Override
    public boolean show(ViewGroup layout) {

        boolean shown = false;
        // Needs item set with a non-empty unit id for which the SDK reports a video; otherwise
        // show returns false.
        boolean isReady = this.item != null && !TextUtils.isEmpty(this.item.getUnitId()) && MoPubRewardedVideos.hasRewardedVideo(this.item.getUnitId());
        if (isReady) {
            shown = true;
            MoPubRewardedVideos.showRewardedVideo(this.item.getUnitId());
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
