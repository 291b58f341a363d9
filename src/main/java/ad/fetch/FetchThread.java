/*
 * Background thread that performs one slot lookup for a place id. It keeps the context, handler
 * and callback given by AdFetcher.loadAdAsync until the result is posted back.
 */
package ad.fetch;

import android.content.Context;
import android.os.Handler;

import app.ads.model.AdResponse;

final class FetchThread extends Thread {
    final int placeId;
    final Context context;
    final Handler handler;
    final AdFetcher.AdFetchCallback callback;

    FetchThread(Context context, int placeId, Handler handler, AdFetcher.AdFetchCallback callback) {
        this.context = context;
        this.placeId = placeId;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The lookup result, possibly null, is passed on unchanged; the runnable decides between
        // success and error.
        AdResponse result = AdFetcher.findAdSlot(context, placeId);
        // Deliver the result on the handler's thread
        handler.post(new FetchRunnable(this, result));
    }
}
