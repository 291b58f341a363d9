/*
 * Sits between AdFetcher and the caller's callback so that AdPool records each loaded response
 * first. Errors pass straight through, and a null caller callback is allowed.
 */
package app.ads.loader;

import ad.fetch.AdFetcher;
import app.ads.model.AdResponse;

class LoadCallbackWrapper implements AdFetcher.AdFetchCallback {

    final AdPool pool;
    final AdFetcher.AdFetchCallback callback;

    LoadCallbackWrapper(AdPool pool, AdFetcher.AdFetchCallback callback){
        this.pool = pool;
        this.callback = callback;
    }

    @Override
    public void onLoaded(AdResponse response) {
        pool.addResponse(response);
        if (callback != null){
            callback.onLoaded(response);
        }
    }

    @Override
    public void onError() {
        if (callback != null){
            callback.onError();
        }
    }
}
