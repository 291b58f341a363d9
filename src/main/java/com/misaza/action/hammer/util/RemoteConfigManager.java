package com.misaza.action.hammer.util;

import com.misaza.action.hammer.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

    private static RemoteConfigManager instance;

    FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager() {

    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
            instance.initRemoteConfig();
        }

        return instance;
    }

    private void initRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }


    public boolean activate() {
        return remoteConfig.activateFetched();
    }

    public void fetchConfig(boolean activateOnDone) {
        long cacheExpiration = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : 3600;
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new RemoteConfigFetchListener(this, activateOnDone));
    }

}
