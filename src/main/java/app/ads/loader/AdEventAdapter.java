/*
 * Listens to RewardLoader's AdController and starts the follow-up candidate load when the
 * controller's ad ends.
 */
package app.ads.loader;

import mediation.sdk.ads.controller.AdEventListener;

class AdEventAdapter implements AdEventListener {

    final RewardLoader owner;

    AdEventAdapter(RewardLoader owner){
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onImpression() {
        // Notifies the request listener with no origin adapter.
        if (owner.requestListener != null) {
            owner.requestListener.onAdRequested(null);
        }
    }

    @Override
    public void onCompleted() {
        // Marks the run finished so tryShowAd may act, drops the pending DismissTask, and loads
        // with auto-show on.
        owner.finished = true;
        owner.cancelReload();
        owner.loadAds(true);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onDismissed() {
        // Cancels the controller and reloads without auto-show, the same steps DismissTask takes
        // when it times out.
        owner.finished = true;
        owner.cancelReload();
        owner.presentAd(false);
        owner.loadAds(false);
    }
}
