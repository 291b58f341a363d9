/*
 * AsyncTask base class whose executeAsync runs on the shared thread pool, so tasks can run in
 * parallel rather than one at a time.
 */
package sdk.common.util.task;

import android.os.AsyncTask;

public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeAsync(Params... params) {
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
