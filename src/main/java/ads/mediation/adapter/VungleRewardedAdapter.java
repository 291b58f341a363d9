/*
 * Plays a Vungle ad by the unit id in item under network code vug and adType 5. show checks that
 * the SDK is ready, then starts playback with a new VungleRewardCallback bound to this adapter.
 * That callback reads rewardListener and the code getters. hasReward starts false and changes only
 * through setHasReward.
 */
package ads.mediation.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vungle.warren.Vungle;

import app.ads.loader.RewardLoader;

public class VungleRewardedAdapter extends BaseRewardedAdapter {

    private boolean hasReward;
    VungleRewardedAdapter.VungleRewardListener rewardListener;

    public VungleRewardedAdapter(Activity activity) {
        super();
        this.activity = activity;
        network = "vug";
        adType = 5;
    }
    /**
     * With a reward the impression type is 1001, else placeId, which stays 0 unless set.
     */
    final int getImpressionType() {
        return this.hasReward ? 1001 : placeId;
    }

    /**
     * With a reward, returns the static RewardLoader.lastShownPriority as read at the call;
     * otherwise returns placeId.
     */
    final int getResultCode() {
        return this.hasReward ? RewardLoader.lastShownPriority : placeId;
    }

    public interface VungleRewardListener {
        void onRewardedAdClosed();
        void onRewardEarned();

        /**
         * An extra click event, which the callback sends whether or not playback completed.
         */
        void onAdClicked();
    }

    public void setRewardListener(VungleRewardedAdapter.VungleRewardListener listener) {
        rewardListener = listener;
    }


    public void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
    }

    @Override
    public boolean show(ViewGroup layout) {

        boolean isShowing = false;
        // item must be non-null here because its unit id is read without a check; show returns
        // false if the id is empty, the SDK is not initialized, or no ad can play for it.
        boolean isReady = !TextUtils.isEmpty(this.item.getUnitId()) && Vungle.isInitialized() && Vungle.canPlayAd(this.item.getUnitId());
        if (isReady) {
            VungleRewardCallback adCallback = new VungleRewardCallback(this);
            Vungle.playAd(this.item.getUnitId(), null, adCallback);
            isShowing = true;
        }
        return isShowing;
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
