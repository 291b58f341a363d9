/*
 * Calls the "cont/ulct" endpoint on the base server, sending only the device-info header and no
 * query parameters. It decodes the reply with the shared -15 conversion into a ServiceResult.
 * Nothing is cached.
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

public class ContentUnlockRequest extends BaseRequest<ServiceResult> {

    public ContentUnlockRequest(Context context) {
        super(context, "cont/ulct");
    }

    @Override
    protected HttpRequest buildRequest(String type, String url, String... params) {

        String serverUrl = ServerConfig.getBaseUrl();
        RequestBuilder builder = RequestFactory.builderForHost(context, serverUrl, ServerConfig.ApiType.BASE_IF);
        builder.setParser(new StringParser());
        builder.addHeader(EncodeUtil.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        // The varargs are ignored; the request carries nothing beyond the URL and the header.
        builder.setUrl(url);

        return builder.build();
    }

    @Override
    protected ServiceResult parseResponse(HttpRequest response, String type, String... params) {
        try {
            if (response != null && response.getResult() != null) {
                String msg = (String) response.getResult();
                if (!TextUtils.isEmpty(msg)) {
                    // A null result, an empty body or any exception all end in the null return
                    // below.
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
        // Always null, so there is no offline answer.
        return null;
    }
}
