package com.misaza.action.hammer.unityInterface;

import android.os.Bundle;
import android.text.TextUtils;

import sdk.common.util.task.BackgroundTask;
import sdk.core.common.task.ClientIdentity;
import lib.core.json.ServiceResult;

import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.analytics.FirebaseAnalyticsHelper;
import com.misaza.action.hammer.service.ConfigQueryRequest;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.unity3d.player.UnityPlayer;

final class FetchTestConfigTask extends BackgroundTask<Void, Void, ServiceResult> {
    FetchTestConfigTask() {
    }

    @Override
    protected ServiceResult doInBackground(Void... params) {
        if (MyApplication.instance == null) {
            return null;
        }
        TestingConfig.mLoadingTestConfig = true;
        if (TextUtils.isEmpty(ClientIdentity.getId(MyApplication.instance))) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return new ConfigQueryRequest(MyApplication.instance).execute();
    }

    @Override
    protected void onPostExecute(ServiceResult result) {
        if (MyApplication.instance == null) {
            return;
        }
        if (result != null) {
            try {
                int status = result.getInt("result");
                long expired = result.getLong("expired");
                String group = result.getString("group");
                ServiceResult config = result.getObject("config");
                if (status == 1) {
                    PreferencesHelper.putLong(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_EXPIRE_TIME, expired);
                    PreferencesHelper.putLong(MyApplication.instance, TestingConfig.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());
                    PreferencesHelper.putString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG, config.toString());
                    String oldGroup = PreferencesHelper.getString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_GROUP);
                    if (!TextUtils.equals(oldGroup, group) && MyApplication.instance != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("old_gp", oldGroup);
                        bundle.putString("new_gp", group);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                        FirebaseAnalyticsHelper.sendEvent("grp_update", bundle);
                    }
                    PreferencesHelper.putString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_GROUP, group);
                    UnityPlayer.UnitySendMessage("BridgeChecker(Clone)", "OnUserGroupUpdate", config.toString());
                }
            } catch (Exception e) {
            }
        }
        TestingConfig.mLoadingTestConfig = false;
    }
}
