/*
 * Reports whether the device has an active network that is available. createHttpClient uses it as
 * CacheConfig's network checker, and it needs MyApplication.instance to be set.
 */
package com.misaza.action.hammer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misaza.action.hammer.api.interceptor.CacheConfig;

final class NetworkAvailabilityChecker implements CacheConfig.NetworkChecker {
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
                MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
    }
}
