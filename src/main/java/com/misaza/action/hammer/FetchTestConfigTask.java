/*
 * Fetches the test configuration with no parameters and applies it the same way as the group
 * fetch. On result code 1 it stores the expiry, fetch time, config JSON and group, logs grp_update
 * when the group changed, and sends the config to Unity's ApplicationStart.OnUserGroupUpdate.
 * UnityPlayerActivity.mLoadingTestConfig marks the fetch in progress: it is set when the request
 * starts and cleared at the end of onPostExecute.
 */
package com.misaza.action.hammer;

import android.os.Bundle;
import android.text.TextUtils;

import com.misaza.action.hammer.analytics.FirebaseAnalyticsHelper;
import com.misaza.action.hammer.service.ConfigQueryRequest;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.unity3d.player.UnityPlayer;

final class FetchTestConfigTask extends sdk.common.util.task.BackgroundTask<Void, Void, lib.core.json.ServiceResult> {
    @Override
    protected lib.core.json.ServiceResult doInBackground(Void... param) {
        if (MyApplication.instance == null) {
            return null;
        } else {
            // Set only after the application check, so a fetch that never starts does not raise
            // the flag.
            UnityPlayerActivity.mLoadingTestConfig = true;
            ConfigQueryRequest request = new ConfigQueryRequest(MyApplication.instance);
            return request.execute();
        }
    }

    @Override
    protected void onPostExecute(lib.core.json.ServiceResult result) {
        if (MyApplication.instance == null) {
            return;
        }
        if (result != null) {
            try {
                int returnCode = result.getInt("result");
                long expiredAfter = result.getLong("expired");
                String groupId = result.getString("group");
                lib.core.json.ServiceResult data = result.getObject("config");
                if (returnCode == 1) {
                    PreferencesHelper.putLong(MyApplication.instance, "tst_cfg_exp_tim",
                            expiredAfter);
                    PreferencesHelper.putLong(MyApplication.instance, "lst_tst_cfg_tim",
                            System.currentTimeMillis());
                    PreferencesHelper.putString(MyApplication.instance, "tst_cfg",
                            data.toString());
                    // Read before the write at the end of this block, so an unchanged group sends
                    // no grp_update event.
                    String oldGroupId = PreferencesHelper.getString(MyApplication.instance, "tst_cfg_grp");
                    if (!TextUtils.equals(oldGroupId, groupId) && MyApplication.instance != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("old_gp", oldGroupId);
                        bundle.putString("new_gp", groupId);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                        FirebaseAnalyticsHelper.sendEvent("grp_update", bundle);
                    }
                    PreferencesHelper.putString(MyApplication.instance, "tst_cfg_grp", groupId);
                    UnityPlayer.UnitySendMessage("ApplicationStart", "OnUserGroupUpdate",
                            data.toString());
                }
            } catch (Exception ignored) {
            }
        }
        // Placed outside the null check and the try, so the flag is also cleared after a null,
        // failed or non-1 result.
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
