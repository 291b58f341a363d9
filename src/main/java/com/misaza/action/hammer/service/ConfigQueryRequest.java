/*
 * Builds the "config/query" call against the base server with the device-info header and two fixed
 * parameters. It decodes the reply with the shared -15 conversion into a ServiceResult and never
 * answers from cache. Failures of any kind surface to the caller only as null.
 */
package com.misaza.action.hammer.service;

import android.content.Context;
import android.text.TextUtils;

import netlib.core.cache.CacheEntry;
import netlib.core.http.request.HttpRequest;
import netlib.core.http.request.RequestBuilder;
import netlib.core.http.request.StringParser;
import lib.core.json.ServiceResult;
import sdk.base.common.codec.CipherUtil;
import sdk.base.common.codec.EncodeUtil;
import sdk.base.common.device.AppUtil;
import sdk.base.request.BaseRequest;
import sdk.base.request.RequestFactory;
import sdk.base.request.ServerConfig;

/**
 * Queries config from the game server, sending the app id and install time in seconds.
 */
public class ConfigQueryRequest extends BaseRequest<ServiceResult> {

    public ConfigQueryRequest(Context context) {
        super(context, "config/query");
    }

    @Override
    protected HttpRequest buildRequest(String type, String url, String... params) {

        String baseUrl = ServerConfig.getBaseUrl();
        RequestBuilder builder = RequestFactory.builderForHost(context, baseUrl, ServerConfig.ApiType.BASE_IF);
        builder.setParser(new StringParser());
        builder.addHeader(EncodeUtil.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.setUrl(url);
        // The "appid" value is a fixed literal in this class, and the same literal appears in
        // FixedConfigQueryRequest.
        builder.addParam("appid", "YOUR_APP_ID");
        builder.addParam("inst", getInstallTime());

        return builder.build();
    }

    private long getInstallTime() {
        // Integer division truncates, so an install time of 5,999 ms is sent as 5.
        return AppUtil.getInstallTime(context) / 1000;
    }

    @Override
    protected ServiceResult parseResponse(HttpRequest response, String type, String... params) {
        try {
            if (response != null && response.getResult() != null) {
                String msg = (String) response.getResult();
                if (!TextUtils.isEmpty(msg)) {
                    // The same -15 conversion used by the other requests in this package.
                    msg = CipherUtil.convert(msg, -15);
                    return new ServiceResult(msg);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected ServiceResult parseCache(CacheEntry response, String type, String... params) {
        // No cached fallback; a failed network call yields null.
        return null;
    }
}
