/*
 * Completion callback for a remote config fetch: on success it activates the fetched values, then
 * it refreshes the level config whether or not the fetch succeeded.
 */
package com.misaza.action.hammer.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FetchCompleteListener
        implements OnCompleteListener<Void>
{
    public void onComplete(Task<Void> task)
    {
        if (task.isSuccessful())
            RemoteConfigHelper.mFirebaseRemoteConfig.activateFetched();
        RemoteConfigHelper.updateLevelConfig();
    }
}
