/*
 * Builds the "config/fixed/query" request against the base server with the device-info header, a
 * fixed app id and three caller-supplied values. The reply is decoded with the shared -15
 * conversion into a ServiceResult. The cache is never consulted.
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
import sdk.base.request.BaseRequest;
import sdk.base.request.RequestFactory;
import sdk.base.request.ServerConfig;

/**
 * Queries fixed config for a level, hint and error triple.
 */
public class FixedConfigQueryRequest extends BaseRequest<ServiceResult> {

    public FixedConfigQueryRequest(Context context) {
        super(context, "config/fixed/query");
    }

    @Override
    protected HttpRequest buildRequest(String type, String url, String... params) {

        String baseUrl = ServerConfig.getBaseUrl();
        RequestBuilder builder = RequestFactory.builderForHost(context, baseUrl, ServerConfig.ApiType.BASE_IF);
        builder.setParser(new StringParser());
        builder.addHeader(EncodeUtil.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.setUrl(url);
        builder.addParam("appid", "YOUR_APP_ID");
        // params must hold at least three entries in the order level, hint, error. Fewer entries
        // throw ArrayIndexOutOfBoundsException before the request is built.
        builder.addParam("level", params[0]);
        builder.addParam("hint", params[1]);
        builder.addParam("error", params[2]);

        return builder.build();
    }

    @Override
    protected ServiceResult parseResponse(HttpRequest response, String type, String... params) {
        try {
            if (response != null && response.getResult() != null) {
                String msg = (String) response.getResult();
                if (!TextUtils.isEmpty(msg)) {
                    // Any exception in decoding or wrapping is swallowed, and the method returns
                    // null.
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
        // Null means no cached answer exists for this request.
        return null;
    }
}
