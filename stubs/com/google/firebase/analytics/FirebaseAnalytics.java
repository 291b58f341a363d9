// Stand-in for Firebase Analytics: keeps the events and user properties it is given (loggedEvents, userProperties) instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String PRICE = "price";
    }

    public static final List<Pair<String, Bundle>> loggedEvents = Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());
    public static final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<String, String>());

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Records any name, even null or over 40 characters; the real SDK checks names and does
        // not log invalid events.
        loggedEvents.add(new Pair<String, Bundle>(name, params != null ? new Bundle(params) : null));
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
