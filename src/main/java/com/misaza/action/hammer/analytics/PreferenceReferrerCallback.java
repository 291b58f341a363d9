/*
 * Keeps the install referrer in preferences until its upload succeeds: a failed send stores it
 * under INSTALL_REFERRER so StatReporter.sendReferrer can retry it later, and a success removes
 * it.
 */
package com.misaza.action.hammer.analytics;

import android.content.SharedPreferences;

final class PreferenceReferrerCallback implements StatReporter.ReferrerCallback {
    final SharedPreferences preferences;
    final String referrer;

    PreferenceReferrerCallback(SharedPreferences preferences, String referrer) {
        this.preferences = preferences;
        this.referrer = referrer;
    }

    @Override
    public void onSuccess() {
        preferences.edit().remove("INSTALL_REFERRER").apply();
    }

    @Override
    public void onFailure() {
        preferences.edit().putString("INSTALL_REFERRER", referrer).apply();
    }
}
