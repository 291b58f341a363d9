/*
 * Background thread that sends one form-encoded POST to the stats URL with the given path and
 * parameters plus the signed agf field, then reports the result to an optional callback.
 */
package com.misaza.action.hammer.analytics;

import android.content.Context;

import lib.core.http.request.Response;

import sdk.base.net.PlainResponseHandler;
import sdk.base.net.RequestBuilder;
import sdk.base.request.ServerConfig;

import java.util.Map;
import java.util.Set;

final class StatPostThread extends Thread {
    final Context context;
    final String path;
    final Map params;
    final StatReporter.ReferrerCallback callback;

    StatPostThread(Context context, String path, Map params, StatReporter.ReferrerCallback callback) {
        this.context = context;
        this.path = path;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String url = ServerConfig.getStatUrl();

            RequestBuilder request = RequestBuilder.create(context, url);
            request.setContentType("application/x-www-form-urlencoded");
            request.setResponseHandler(new PlainResponseHandler());

            request.setPath(path);

            // Parameters are added in the map's key order; a null or empty map sends only the
            // signed field.
            if (params != null && params.size() > 0) {
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    request.addParam(key, params.get(key));

                }
            }

            StatReporter.addSignedParams(context, request);

            Response result = request.execute();
            // Any 2xx status counts as success; for example 204 calls onSuccess, while 302 or 500
            // calls onFailure.
            if (result.getCode() >= 200 && result.getCode() < 300) {
                if (callback != null) callback.onSuccess();
            } else {
                if (callback != null) callback.onFailure();
            }
        } catch (Exception ex) {
            // Any exception, including a failed connection, is reported as a failure so the
            // callback can keep its data for a retry.
            ex.printStackTrace();
            if (callback != null) callback.onFailure();
        }

    }
}
