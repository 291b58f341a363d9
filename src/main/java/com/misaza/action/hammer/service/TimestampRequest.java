/*
 * Builds a bare request to the timestamp path on the base server, with no device header or
 * parameters. It reads "ts" from the -15-converted JSON reply. Results never come from cache.
 */
package com.misaza.action.hammer.service;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import netlib.core.cache.CacheEntry;
import netlib.core.http.request.HttpRequest;
import netlib.core.http.request.RequestBuilder;
import netlib.core.http.request.StringParser;
import sdk.base.common.codec.CipherUtil;
import sdk.base.request.BaseRequest;
import sdk.base.request.RequestFactory;
import sdk.base.request.ServerConfig;

/**
 * Requests the server timestamp; -1 when it is not available.
 */
public class TimestampRequest extends BaseRequest<Long> {

    public TimestampRequest(Context context) {
        super(context, ServerConfig.getTimestampPath());
    }


    @Override
    protected HttpRequest buildRequest(String type, String url, String... params) {
        // Only the URL and parser are set here, unlike the other requests in this package.
        RequestBuilder builder = RequestFactory.builderForHost(context, ServerConfig.getBaseUrl(), ServerConfig.ApiType.BASE_IF);
        builder.setParser(new StringParser());

        builder.setUrl(url);
        return builder.build();
    }

    @Override
    protected Long parseResponse(HttpRequest response, String type, String... params) {
        Long time = -1L;
        Object msgObj;
        String msg;
        if (response != null) {
            msgObj = response.getResult();
            // A null result returns the -1 default immediately.
            if (msgObj == null)
                return time;
            msg = msgObj.toString();
            try {
                // A missing "ts" key also gives -1 through optLong. Malformed JSON is logged and
                // leaves time at -1.
                JSONObject jsonObject = new JSONObject(CipherUtil.convert(msg, -15));
                time = jsonObject.optLong("ts", -1L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    @Override
    protected Long parseCache(CacheEntry response, String type, String... params) {
        // The cache hook returns null, not -1, so callers must handle both values.
        return null;
    }
}
