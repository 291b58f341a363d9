/*
 * Sends a code to the "cdkey/verify" endpoint on the base server. The device-info header is
 * attached. The body is decoded with the shared -15 conversion and returned as a ServiceResult.
 * Nothing is served from cache.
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

public class CdKeyVerifyRequest extends BaseRequest<ServiceResult> {

    public CdKeyVerifyRequest(Context context) {
        super(context, "cdkey/verify");
    }

    @Override
    protected HttpRequest buildRequest(String type, String url, String... params) {

        String baseUrl = ServerConfig.getBaseUrl();
        RequestBuilder builder = RequestFactory.builderForHost(context, baseUrl, ServerConfig.ApiType.BASE_IF);
        builder.setParser(new StringParser());
        builder.addHeader(EncodeUtil.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.setUrl(url);
        // params[0] must be present. An empty varargs array throws ArrayIndexOutOfBoundsException
        // here, before any request is built.
        builder.addParam("cdkey", params[0]);

        return builder.build();
    }

    @Override
    protected ServiceResult parseResponse(HttpRequest response, String type, String... params) {
        try {
            if (response != null && response.getResult() != null) {
                String msg = (String) response.getResult();
                if (!TextUtils.isEmpty(msg)) {
                    // Any exception while decoding or wrapping the body is swallowed, and null is
                    // returned.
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
        // Null from the cache hook means every verification goes to the network.
        return null;
    }
}
