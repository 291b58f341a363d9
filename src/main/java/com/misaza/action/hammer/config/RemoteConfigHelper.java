/*
 * Wraps one shared Firebase Remote Config instance. init creates and configures it with XML
 * defaults, fetchConfig starts a fetch whose completion FetchCompleteListener handles, and the
 * static getters read typed values from it. Every getter checks the instance for null and returns
 * a fixed fallback (0, 1, an empty string or false) until init has run. Because init installs the
 * defaults, values read after init but before a fetch is activated come from the defaults
 * resource.
 */
package com.misaza.action.hammer.config;

import com.misaza.action.hammer.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigHelper
{
    /**
     * Package-visible so FetchCompleteListener can activate fetched values on it; null until init
     * runs.
     */
    static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static void fetchConfig()
    {
        // Initialises lazily on the first fetch and re-checks for null after init before using the
        // instance.
        if (mFirebaseRemoteConfig == null)
            init();
        if (mFirebaseRemoteConfig == null)
            return;
        // The cache lifetime, in seconds as fetch takes it, is itself a remote value, so it comes
        // from the defaults until a fetch has been activated.
        long cacheExpiration = mFirebaseRemoteConfig.getLong("cache_expiration");
        // Developer mode forces an expiration of 0, so every fetch goes to the server instead of
        // the cache.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
            cacheExpiration = 0L;
        // The fetch is asynchronous and activation happens later in the listener, so values read
        // right after this call are still the old ones.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener());
    }

    public static int getAdLimitCount()
    {
        // The (int) cast keeps only the low 32 bits of the stored long, and the same holds for
        // every int getter here.
        if (mFirebaseRemoteConfig != null)
            return (int)mFirebaseRemoteConfig.getLong("adv_cnt");
        else
            return 0;
    }

    public static int getAdLimitTime()
    {
        if (mFirebaseRemoteConfig != null)
            return (int)mFirebaseRemoteConfig.getLong("adlmt_time");
        else
            return 0;
    }

    public static int getAdTestType()
    {
        // The test-type getters fall back to 1 rather than 0 when no instance exists.
        if (mFirebaseRemoteConfig != null)
            return (int)mFirebaseRemoteConfig.getLong("almt_test_type");
        else
            return 1;
    }

    public static int getIapGuideTestType()
    {
        if (mFirebaseRemoteConfig != null)
            return (int)mFirebaseRemoteConfig.getLong("ipso_test_mode");
        else
            return 1;
    }

    public static int getPurchasedGuideTestType()
    {
        if (mFirebaseRemoteConfig != null)
            return (int)mFirebaseRemoteConfig.getLong("pchd_guide_type");
        else
            return 1;
    }

    public static String getStringByKey(String key)
    {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(key);
        else
            return "";
    }

    public static int getValueByKey(String key)
    {
        if (mFirebaseRemoteConfig != null)
            return (int)mFirebaseRemoteConfig.getLong(key);
        else
            return 0;
    }

    public static int getValueByKey(String key, int defaultValue)
    {
        // defaultValue applies only when there is no instance; on an initialised instance, a
        // missing key still goes through getLong.
        if (mFirebaseRemoteConfig != null)
            return (int)mFirebaseRemoteConfig.getLong(key);
        else
            return defaultValue;
    }

    public static void init()
    {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is switched off here, so fetchConfig's zero-expiration branch does not
        // apply to settings made by init.
        mFirebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
        // Defaults must be in place before any getter runs, so keys resolve to the resource values
        // rather than to the library's zero values.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public static boolean isKeyEnable(String key)
    {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(key);
        else
            return false;
    }

    public static boolean isUserBehaviorLogEnable()
    {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
        else
            return false;
    }

    static void updateLevelConfig()
    {
        mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
        mFirebaseRemoteConfig.getString("evt_rvc_on");
        mFirebaseRemoteConfig.getString("evt_maps");
        mFirebaseRemoteConfig.getString("evt_pur_rule");
        mFirebaseRemoteConfig.getString("evt_lfp_rule");
    }
}
