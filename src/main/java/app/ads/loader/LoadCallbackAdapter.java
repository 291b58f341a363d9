/*
 * Passes AdFetcher results from a RewardLoader.AdLoadTask back into its loader.
 */
package app.ads.loader;

import ad.fetch.AdFetcher;
import app.ads.model.AdResponse;

class LoadCallbackAdapter implements AdFetcher.AdFetchCallback {

    final RewardLoader.AdLoadTask owner;

    LoadCallbackAdapter(RewardLoader.AdLoadTask loadTask){
        this.owner = loadTask;
    }

    @Override
    public void onLoaded(AdResponse response) {
        // The priority is saved before onResponse, so the sessions later built in loadAds carry
        // it.
        owner.owner.priority = response.getPriority();
        owner.owner.onResponse(response);
    }

    @Override
    public void onError() {
        // Reports error code 0; the timer is cancelled only when a request listener is set.
        if (owner.owner.requestListener != null){
            owner.owner.requestListener.onAdError(0);
            if (owner.owner.timeoutTimer != null) {
                owner.owner.timeoutTimer.cancel();
            }
        }
    }
}
