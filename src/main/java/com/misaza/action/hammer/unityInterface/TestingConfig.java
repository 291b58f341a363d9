package com.misaza.action.hammer.unityInterface;

import android.text.TextUtils;

import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.util.PreferencesHelper;

public class TestingConfig {
    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";
    public static final String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";
    static volatile boolean mLoadingTestConfig = false;

    public static String getConfig() {
        return queryConfig(false);
    }

    public static String getTestGroup() {
        return PreferencesHelper.getString(MyApplication.instance, KEY_TEST_CONFIG_GROUP);
    }

    public static String queryConfig(boolean force) {
        String testConfig = PreferencesHelper.getString(MyApplication.instance, KEY_TEST_CONFIG);
        long updateTime = PreferencesHelper.getLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long expireTime = PreferencesHelper.getLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);
        if ((force || TextUtils.isEmpty(testConfig) || System.currentTimeMillis() - updateTime > expireTime * 1000) && !mLoadingTestConfig) {
            mLoadingTestConfig = true;
            new FetchTestConfigTask().execute(new Void[0]);
        }
        return testConfig;
    }
}
