/*
 * Fetches a configuration string in the background and stores it on the activity. doInBackground
 * sends ten values captured at construction through CachedParamsRequest. onPostExecute takes the
 * returned StringMessage, parses its value into a ServiceResult, clears the activity's
 * mLoadingConfig flag and, on success, saves the nested config object as mConfigString.
 */
package com.misaza.action.hammer;

import android.text.TextUtils;

import com.misaza.action.hammer.proto.StringMessage;
import com.misaza.action.hammer.service.CachedParamsRequest;

import lib.core.json.ServiceResult;
import lib.core.json.ServiceResultException;
import sdk.common.util.task.BackgroundTask;

class ConfigFetchTask extends BackgroundTask<Void, Void, StringMessage> {
    final UnityPlayerActivity activity;
    final String upgrade;
    final String dad;
    final String adFree;
    final String adInterval;
    final String adCapPerSession;
    final String adClickCap;
    final String paymentMethod;
    final String paymentCountry;
    final String lastPayLevel;
    final String level;

    ConfigFetchTask(UnityPlayerActivity activity, String upgrade, String level, String dad, String adFree, String adInterval, String adCapPerSession, String adClickCap, String paymentMethod, String paymentCountry, String lastPayLevel) {
        this.activity = activity;
        this.upgrade = upgrade;
        this.level = level;
        this.dad = dad;
        this.adFree = adFree;
        this.adInterval = adInterval;
        this.adCapPerSession = adCapPerSession;
        this.adClickCap = adClickCap;
        this.paymentMethod = paymentMethod;
        this.paymentCountry = paymentCountry;
        this.lastPayLevel = lastPayLevel;
    }

    @Override
    protected StringMessage doInBackground(Void... voids) {
        CachedParamsRequest configRequest = new CachedParamsRequest(activity);
        // Values go in key, value pairs, each after its short key, so reordering an argument
        // within a pair would send it under the wrong key.
        return configRequest.execute("upg", upgrade, "lvl", level, "dad", dad, "adf", adFree, "adi", adInterval, "acp", adCapPerSession, "ack", adClickCap, "pmt", paymentMethod, "pct", paymentCountry, "lpl", lastPayLevel);
    }

    @Override
    protected void onPostExecute(StringMessage s) {
        super.onPostExecute(s);
        if (s != null) {
            try {
                // A null message or empty value returns without touching mLoadingConfig, so the
                // activity still sees the load as in progress.
                if (!TextUtils.isEmpty(s.getValue())) {
                    ServiceResult result = new ServiceResult(s.getValue());
                    // Cleared only after the value parses, so it resets even when the result code
                    // is not 1 or a later lookup throws; a parse failure in the constructor skips
                    // it.
                    activity.mLoadingConfig = false;
                    if (result.getInt("result") == 1) {
                        result.getLong("expired");
                        ServiceResult configResult = result.getObject("config");
                        // Only a result code of 1 replaces mConfigString, with the config object's
                        // string form; any other code keeps the previous config.
                        activity.mConfigString = configResult.toString();
                    }
                }
            } catch (ServiceResultException e) {
                e.printStackTrace();
            }
        }
    }

}
