package com.misaza.action.hammer.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import lib.core.json.ServiceResult;
import lib.core.json.ServiceResultException;

public class FacebookEventLogger {
    public static void logEvent(AppEventsLogger client, String eventName) {
        if (client != null && eventName != null) {
            client.logEvent(eventName);
        }
    }

    private static double parseDouble(String value) {
        double temp = 0.0d;
        try {
            temp = Double.valueOf(value).doubleValue();
        } catch (Exception e) {
        }
        return temp;
    }

    public static void logEventWithParams(AppEventsLogger client, String eventName, String valueToSum, String params) {
        if (client != null && eventName != null) {
            client.logEvent(eventName, parseDouble(valueToSum), parseParams(params));
        }
    }

    public static void logPurchase(AppEventsLogger client, String amount, String params) {
        if (client != null) {
            client.logPurchase(BigDecimal.valueOf(parseDouble(amount)), Currency.getInstance("USD"), parseParams(params));
        }
    }

    private static Bundle parseParams(String params) {
        Bundle paramBundle = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                ServiceResult jsonObject = new ServiceResult(params);
                Iterator vec = jsonObject.keys();
                paramBundle = new Bundle();
                while (vec.hasNext()) {
                    String key = (String) vec.next();
                    paramBundle.putString(key, jsonObject.get(key).toString());
                }
            } catch (ServiceResultException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e2) {
                return null;
            }
        }
        return paramBundle;
    }
}
