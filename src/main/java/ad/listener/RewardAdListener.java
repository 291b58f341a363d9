/*
 * Adds notifications for an earned reward and for a rewarded ad closing to the adapter callbacks.
 */
package ad.listener;

public interface RewardAdListener extends AdEventListener {
    void onRewarded();
    void onRewardClosed();
}
