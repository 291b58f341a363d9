/*
 * Starts the Audience Network SDK at most once per process and logs the result message it reports
 * when it finishes.
 */
package com.misaza.action.hammer.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Initializes the Audience Network SDK if it is not initialized yet.
 */
public class AdNetworkInitializer implements AudienceNetworkAds.InitListener {
    public static void initialize(Context context) {
        // Skipping this block when the SDK is already up stops each call from building new init
        // settings and a new listener.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AdNetworkInitializer())
                    .initialize();
        }
    }


    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
    }
}
