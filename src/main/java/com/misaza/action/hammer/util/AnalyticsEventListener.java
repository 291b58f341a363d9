package com.misaza.action.hammer.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.misaza.action.hammer.analytics.AnalyticsHelper;
import com.misaza.action.hammer.analytics.FirebaseAnalyticsHelper;

import sdk.core.event.callback.EventCallback;

class AnalyticsEventListener implements EventCallback {
    final SdkInitializer owner;

    AnalyticsEventListener(SdkInitializer sdkInitializer) {
        this.owner = sdkInitializer;
    }

    @Override
    public void logMessage(String source, String event, String message) {
    }

    @Override
    public void sendEvents(String source, String event, String message) {
        AnalyticsHelper.sendEvents(source, event, message);
    }

    @Override
    public void logEvent(String event, Bundle bundle) {
        if (!TextUtils.isEmpty(event)) {
            FirebaseAnalyticsHelper.getInstance(this.owner.context);
            FirebaseAnalyticsHelper.sendEvent(event, bundle);
        }
    }
}
