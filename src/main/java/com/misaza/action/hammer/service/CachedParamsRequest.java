/*
 * A request for an endpoint whose path is kept encoded. The caller's varargs are turned into
 * key/value query parameters, and a device-info header is attached. The response is run through
 * the shared -15 character conversion, wrapped in a StringMessage, cached for a year, and
 * returned. On a later cache hit, parseCache rebuilds the StringMessage from the stored entry.
 */
package com.misaza.action.hammer.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.action.hammer.proto.StringMessage;

import java.util.HashMap;
import java.util.Map;

import netlib.core.cache.CacheEntry;
import netlib.core.cache.CacheStore;
import netlib.core.http.request.HttpRequest;
import netlib.core.http.request.RequestBuilder;
import netlib.core.http.request.StringParser;
import lib.core.json.ServiceResult;
import sdk.base.common.codec.CipherUtil;
import sdk.base.common.codec.EncodeUtil;
import sdk.base.request.BaseRequest;
import sdk.base.request.RequestFactory;

public class CachedParamsRequest extends BaseRequest<StringMessage> {
    /**
     * Decoded once, when the class is initialised.
     */
    public static final String path = EncodeUtil.decode("Y29uZmlnL2dpcHM=", "utf8");

    public CachedParamsRequest(Context context) {
        super(context, path);
    }

    @Override
    protected StringMessage parseCache(CacheEntry response, String type, String... params) {
        return response.toObject(StringMessage.class);
    }

    @Override
    protected HttpRequest buildRequest(String type, String url, String... params) {
        // params holds key/value pairs
        Map<String, String> paramsMap = new HashMap<>();
        // Reads params as alternating key and value. For example, ["a","1","b"] gives {a=1}: the
        // unpaired trailing key is dropped, and a repeated key keeps its last value.
        for (int i = 0; i + 1 < params.length; i += 2) {
            paramsMap.put(params[i], params[i + 1]);
        }
        RequestBuilder builder = RequestFactory.builderWithParams(context, paramsMap);
        builder.setParser(new StringParser());
        // The header name is stored encoded; its value is the packed device blob from DeviceInfo.
        builder.addHeader(EncodeUtil.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.setUrl(url);
        return builder.build();
    }

    @Override
    protected StringMessage parseResponse(HttpRequest response, String type, String... params) {
        try {
            if (response != null && response.getResult() != null) {
                String msg = (String) response.getResult();
                if (!TextUtils.isEmpty(msg)) {
                    // The shift of -15 is the negation of the +15 that DeviceInfo applies to
                    // outgoing data.
                    msg = CipherUtil.convert(msg, -15);
                    ServiceResult serviceResult = new ServiceResult(msg);
                    StringMessage message = new StringMessage();
                    message.setValue(msg);
                    // 1000*60*60*24 fits in an int (86,400,000), and the 365L promotes the product
                    // to long, giving 31,536,000,000 ms without int overflow. The entry is keyed
                    // by type and an empty string.
                    CacheStore.save("temp", 1000 * 60 * 60 * 24 * 365L, message, type, "");
                    return message;
                }
            }
        } catch (Exception e) {
        }
        // Reached on a null result, an empty body or any exception in the block above.
        return null;
    }
}
