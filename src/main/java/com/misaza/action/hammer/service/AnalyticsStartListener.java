package com.misaza.action.hammer.service;

import android.content.Context;

import com.misaza.action.hammer.analytics.StatReporter;

import sdk.core.common.task.ClientIdentity;

final class AnalyticsStartListener implements ClientIdentity.CompletionListener {
    final Context appContext;

    AnalyticsStartListener(Context context) {
        this.appContext = context;
    }

    @Override
    public void onComplete() {
        StatReporter.sendPingStat(this.appContext);
    }
}
