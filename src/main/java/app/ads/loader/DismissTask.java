/*
 * Timeout fallback that RewardLoader posts after a response. If the controller has neither
 * completed nor been dismissed by then, it cancels the controller and reloads without auto-show.
 */
package app.ads.loader;

class DismissTask implements Runnable{

    final RewardLoader owner;

    DismissTask(RewardLoader owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.finished){
            owner.finished = true;
            owner.presentAd(false);
            owner.loadAds(false);
        }
    }
}
