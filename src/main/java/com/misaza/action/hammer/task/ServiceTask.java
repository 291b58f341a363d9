/*
 * Runs a TveConfigRequest through BackgroundTask and reports start and completion through an
 * optional TaskCallback.
 */
package com.misaza.action.hammer.task;

import android.content.Context;

import sdk.common.util.task.BackgroundTask;

import com.misaza.action.hammer.service.TveConfigRequest;

import lib.core.json.ServiceResult;

public class ServiceTask extends BackgroundTask<Void, Void, ServiceResult>
{
    private Context context;
    private TaskCallback listener;

    public ServiceTask(Context context, TaskCallback callback)
    {
        this.context = context;
        this.listener = callback;
    }

    @Override
    protected ServiceResult doInBackground(Void[] params)
    {
        // onStart is invoked from doInBackground, so it runs on that method's thread and not in a
        // separate pre-run step.
        if (this.listener != null)
            this.listener.onStart();
        return new TveConfigRequest(this.context).execute();
    }

    @Override
    protected void onPostExecute(ServiceResult result)
    {
        // Both callbacks are skipped when the task was built with a null callback.
        if (this.listener != null)
            this.listener.onComplete();
    }

    public interface TaskCallback
    {
        void onStart();
        void onComplete();
    }
}
