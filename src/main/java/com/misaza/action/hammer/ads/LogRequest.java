/*
 * Network task that posts a batch of ad log records to the stats server. The constructor wraps the
 * array under a data key. buildRequest assembles the call with a device-info header, the app id
 * query parameter and that payload. The response handlers return nothing to the caller.
 */
package com.misaza.action.hammer.ads;

import android.content.Context;

import com.misaza.action.hammer.service.DeviceInfo;
import com.misaza.action.hammer.util.ServerEndpoints;

import lib.core.error.RequestError;
import lib.core.http.request.Response;
import lib.core.json.ServiceResult;
import lib.core.json.ServiceResultArray;
import lib.core.json.ServiceResultException;

import sdk.base.net.BaseTask;
import sdk.base.net.JsonResponseHandler;
import sdk.base.net.RequestBuilder;
import sdk.base.request.ServerConfig;
import sdk.base.common.codec.EncodeUtil;

public class LogRequest extends BaseTask<Void> {

    public static final String BASE_URL = ServerEndpoints.STATS_URL;

    private ServiceResult payload;

    public LogRequest(Context context, ServiceResultArray data) {
        super(context, "log/foobar");

        try {
            payload = new ServiceResult();
            // payload is assigned before put, so if put throws the request still goes out with an
            // empty object instead of the data.
            payload.put("data", data);
        } catch (ServiceResultException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Response buildRequest(String tag, String action, String... params) {
        RequestBuilder request = RequestBuilder.create(context, BASE_URL, ServerConfig.ApiType.BASE_IF);
        request.setResponseHandler(new JsonResponseHandler());
        // The header name is kept encoded and decoded on each request; its value is the device
        // info string.
        request.addHeader(EncodeUtil.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        request.setPath(action);

        request.addQueryParam("appid", "YOUR_APP_ID");
        request.addParam("data", payload);
        return request.execute();
    }

    @Override
    protected Void onError(RequestError error, String tag, String... params) {
        return null;
    }

    @Override
    protected Void onResponse(Response msg, String tag, String... params) {
        // A missing body or any exception while reading it is swallowed, so a malformed reply
        // never reaches the caller; the result is null on every path because the task's type is
        // Void.
        try {
            if (msg != null && msg.getBody() != null) {
                ServiceResult response = (ServiceResult) msg.getBody();
                if (response != null) {
                    response.opt("data");
                }
            }
        } catch (Exception e) {
            // Ignore Exception
        }
        return null;
    }
}
