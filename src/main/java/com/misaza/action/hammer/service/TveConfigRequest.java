/*
 * Fetches the "cfg/tve" config through a builder created by builderWithCache. On success it
 * decodes the reply with the shared -15 conversion. It stores the "config" object, the fetch time
 * and the "expired" value in preferences under MyApplication.instance, and returns the full
 * decoded result.
 */
package com.misaza.action.hammer.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.util.PreferencesHelper;

import netlib.core.cache.CacheEntry;
import netlib.core.http.request.HttpRequest;
import netlib.core.http.request.RequestBuilder;
import netlib.core.http.request.StringParser;
import lib.core.json.ServiceResult;
import sdk.base.common.codec.CipherUtil;
import sdk.base.request.BaseRequest;
import sdk.base.request.RequestFactory;

public class TveConfigRequest extends BaseRequest<ServiceResult> {

    public TveConfigRequest(Context context) {
        super(context, "cfg/tve");
    }

    @Override
    protected HttpRequest buildRequest(String type, String url, String... params) {

        boolean isCache = true;
        String error = "";
        // Passes true and an empty string to the factory; this class sets no host or device header
        // itself.
        RequestBuilder builder = RequestFactory.builderWithCache(context, isCache, error);
        builder.setParser(new StringParser());
        builder.setUrl(url);

        return builder.build();
    }

    @Override
    protected ServiceResult parseResponse(HttpRequest response, String type, String... params) {
        try {
            if (response != null && response.getResult() != null) {
                String msg = (String) response.getResult();
                if (!TextUtils.isEmpty(msg)) {
                    msg = CipherUtil.convert(msg, -15);
                    ServiceResult serviceResult = new ServiceResult(msg);
                    // The "expired" value is stored exactly as the server sends it.
                    long expireTime = serviceResult.getLong("expired");
                    ServiceResult dataObj = serviceResult.getObject("config");
                    // If "config" is absent, dataObj is null and this line throws. The catch then
                    // returns null, and none of the three preference values are written.
                    PreferencesHelper.putString(MyApplication.instance, "key_rv_cfg", dataObj.toString());
                    PreferencesHelper.putLong(MyApplication.instance, "rv_last_time", System.currentTimeMillis());
                    PreferencesHelper.putLong(MyApplication.instance, "rv_expire_time", expireTime);
                    // The full message is parsed again and returned, not just the config object.
                    return new ServiceResult(msg);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected ServiceResult parseCache(CacheEntry response, String type, String... params) {
        return null;
    }
}
