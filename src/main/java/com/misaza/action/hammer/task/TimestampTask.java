/*
 * Fetches a timestamp with TimestampRequest in the background and hands it to an optional
 * ResultCallback as a primitive long.
 */
package com.misaza.action.hammer.task;

import android.content.Context;

import sdk.common.util.task.BackgroundTask;

import com.misaza.action.hammer.service.TimestampRequest;

public class TimestampTask extends BackgroundTask<Void, Void, Long>
{
    private ResultCallback callback;
    private Context context;

    public TimestampTask(Context context, ResultCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(Void[] params)
    {
        return new TimestampRequest(this.context).execute();
    }

    @Override
    protected void onPostExecute(Long time)
    {
        if (this.callback != null)
        {
            // A null result from the request is reported as -1, so -1 is the value callers get
            // when no timestamp was obtained.
            long ts = -1L;
            if (time != null)
                ts = time.longValue();
            // Nothing is delivered when no callback was given.
            this.callback.onResult(ts);
        }
    }

    public interface ResultCallback
    {
        void onResult(long timestamp);
    }
}
