/*
 * Sends the verify call to the iap/verify path on the base server and turns the reply body into a
 * ServiceResult. It reads no cache and returns null for any reply it cannot turn into a result.
 */
package com.misaza.action.hammer.billing;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.action.hammer.service.DeviceInfo;

import lib.core.json.ServiceResult;
import netlib.core.cache.CacheEntry;
import netlib.core.http.request.HttpRequest;
import netlib.core.http.request.RequestBuilder;
import netlib.core.http.request.StringParser;
import sdk.base.common.codec.CipherUtil;
import sdk.base.common.codec.EncodeUtil;
import sdk.base.request.BaseRequest;
import sdk.base.request.RequestFactory;
import sdk.base.request.ServerConfig;

/**
 * Asks the server for the state of a purchase: params are the verify type, the SKU and the
 * purchase token.
 */
public class PurchaseVerifyRequest extends BaseRequest<ServiceResult> {

    public PurchaseVerifyRequest(Context context) {
        super(context, "iap/verify");
    }

    @Override
    protected HttpRequest buildRequest(String type, String url, String... params) {
        RequestBuilder builder = RequestFactory.builderForHost(context, ServerConfig.getBaseUrl(), ServerConfig.ApiType.BASE_IF);
        builder.setParser(new StringParser());
        // The header name is stored Base64-encoded, and its value is the device info string.
        builder.addHeader(EncodeUtil.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.setUrl(url);
        // params[0] is the verify type, params[1] the SKU sent as pid, and params[2] the purchase
        // token; fewer than three params throws here.
        builder.addParam("type", params[0]);
        builder.addParam("pid", params[1]);
        builder.addParam("token", params[2]);
        return builder.build();
    }

    @Override
    protected ServiceResult parseResponse(HttpRequest response, String type, String... params) {
        try {
            // The StringParser set in buildRequest makes the result a String; an absent or empty
            // body gives null.
            if (response != null && response.getResult() != null) {
                String msg = (String) response.getResult();
                if (!TextUtils.isEmpty(msg)) {
                    // The body goes through CipherUtil.convert with the fixed argument -15 before
                    // ServiceResult reads it.
                    return new ServiceResult(CipherUtil.convert(msg, -15));
                }
            }
        } catch (Exception e) {
            // Any conversion or parse exception is printed, and the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected ServiceResult parseCache(CacheEntry response, String type, String... params) {
        // A cache entry always gives null, so no cached reply becomes a result.
        return null;
    }
}
