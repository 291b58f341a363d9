/*
 * Thin layer over Firebase Analytics. getInstance stores the Firebase client in a static field,
 * and the static send methods do nothing until that has happened. One overload turns a flat JSON
 * string into the event's parameter bundle. The others log a prepared bundle, set a user property
 * first, or build fixed bundles for purchase and ad-impression events.
 */
package com.misaza.action.hammer.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import lib.core.json.ServiceResult;
import lib.core.json.ServiceResultException;

import java.util.Iterator;

public class FirebaseAnalyticsHelper {
    private static FirebaseAnalyticsHelper sInstance = null;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private Context mContext;

    /**
     * Not synchronized; the first context passed creates the Firebase client, and later calls
     * return the same helper.
     */
    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    private FirebaseAnalyticsHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void sendEvent(String name, String json) {
        if (mFirebaseAnalytics != null && !TextUtils.isEmpty(name)) {
            mFirebaseAnalytics.logEvent(name, formatBundle(json));
        }
    }

    /**
     * Copies each top-level key into the bundle as the string form of its value, except the key
     * value, which is read as an int; for {"item":"x","value":3} this gives item "x" and value 3.
     * Empty input or any parse or conversion error returns null, so the event is logged without
     * parameters.
     */
    private static Bundle formatBundle(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                Bundle bundle = null;
                ServiceResult result = new ServiceResult(json);
                Iterator<String> keyIterator = result.keys();
                if (keyIterator != null) {
                    bundle = new Bundle();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        String value = result.get(key).toString();

                        if (TextUtils.equals(key, "value")) {
                            bundle.putInt(key, result.getInt(key));
                        } else {
                            bundle.putString(key, value);
                        }
                    }
                }
                return bundle;
            } catch (ServiceResultException e) {
                e.printStackTrace();
            } catch (Exception ex) {
            }
        }
        return null;
    }

    public static void sendEvent(String event, Bundle output) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(event, output);
        }
    }

    public static void sendEvent(String event, Bundle output, String property, String data) {
        if (mFirebaseAnalytics != null) {
            // The property and the event are skipped together when the client has not been created
            // yet.
            mFirebaseAnalytics.setUserProperty(property, data);
            mFirebaseAnalytics.logEvent(event, output);
        }
    }

    @SuppressWarnings("deprecation")
    public static void sendPurchaseSuccessEvent(String price) {
        if (mFirebaseAnalytics != null) {
            Bundle bd = new Bundle();
            // Currency is fixed to USD, and price is passed on as the caller's string unchanged.
            bd.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            bd.putString(FirebaseAnalytics.Param.PRICE, price);
            mFirebaseAnalytics.logEvent("purchase_verification", bd);
        }
    }

    public static void sendAdClickEvent(int placement) {
        // skip log
    }

    public static void sendBPAdImpEvent(int placement, String slotId) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // Packs both values as slot@placement; slot 3-1 and placement 7 give 3-1@7.
            bundle.putString("info", slotId + "@" + placement);
            mFirebaseAnalytics.logEvent("bp_ad_imp", bundle);
        }
    }
}
