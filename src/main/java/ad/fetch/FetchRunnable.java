/*
 * Runs on the handler's thread and hands a fetch result to the FetchThread's callback: onLoaded
 * for a found slot, onError for null. With no callback it does nothing.
 */
package ad.fetch;

import app.ads.model.AdResponse;

class FetchRunnable implements Runnable {
    final FetchThread thread;
    final AdResponse result;

    FetchRunnable(FetchThread thread, AdResponse result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public void run() {
        if (thread.callback != null) {
            if (result != null) {
                thread.callback.onLoaded(result);
            } else {
                thread.callback.onError();
            }
        }
    }
}
