/*
 * Loads home configuration through ContentUnlockRequest in the background, then stores the
 * response's data object on the activity as mHomeConfig and pushes the same string to
 * BridgeChecker under GameMaster(Clone) via OnHomeConfigRefresh.
 */
package com.misaza.action.hammer;

import com.misaza.action.hammer.service.ContentUnlockRequest;
import com.unity3d.player.UnityPlayer;

import lib.core.json.ServiceResult;
import lib.core.json.ServiceResultException;
import sdk.common.util.task.BackgroundTask;

class HomeConfigTask extends BackgroundTask<Void, Void, ServiceResult> {

    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServiceResult doInBackground(Void... voids) {
        ContentUnlockRequest contentUnlockRequest = new ContentUnlockRequest(activity);
        return contentUnlockRequest.execute();
    }

    @Override
    protected void onPostExecute(ServiceResult r) {
        // Reset before any check, so the loading flag clears even when the request returned null
        // or the lookup throws.
        activity.mLoadingHomeConfig = false;
        super.onPostExecute(r);
        if (r != null) {
            try {
                ServiceResult data = r.getObject("data");
                if (data != null) {
                    // A missing data object keeps the previous mHomeConfig and sends no refresh
                    // message.
                    activity.mHomeConfig = data.toString();
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (ServiceResultException e) {
                e.printStackTrace();
            }
        }
    }

}
