package com.misaza.action.hammer.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {

    final RemoteConfigManager owner;
    final boolean activateOnSuccess;

    RemoteConfigFetchListener(RemoteConfigManager manager, boolean activateOnSuccess) {
        this.owner = manager;
        this.activateOnSuccess = activateOnSuccess;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful() && activateOnSuccess) {
            owner.remoteConfig.activateFetched();
        }
    }
}
