/*
 * An OkHttp interceptor that adds one header to every request. The header value is a JSON object
 * of device and app properties: SDK level, model, ids, channel, version, network type, install and
 * update times, locale and referrer. The JSON is turned into text by the three-step encoding in
 * buildRequestPayload. The header name is decoded from a fixed encoded string at each request. The
 * payload is rebuilt for every request, so values such as network type are read fresh each time.
 */
package com.misaza.action.hammer.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yz.common.re.ReferrerHelper;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import sdk.base.common.channel.ChannelUtil;
import sdk.base.common.codec.CipherUtil;
import sdk.base.common.codec.EncodeUtil;
import sdk.base.common.device.InstallInfo;
import sdk.base.common.device.AppUtil;
import sdk.base.common.device.DeviceUtil;

public class DeviceInfoInterceptor implements Interceptor {
    /**
     * Used for every property lookup when building the payload.
     */
    Context context;


    public DeviceInfoInterceptor(Context context){
        this.context = context;
    }

    public static long getInstallTime(Context context) {
        return InstallInfo.getInstance(context).getInstallTime();
    }
    public static long getUpdateTime(Context context){
        return InstallInfo.getInstance(context).getUpdateTime();
    }
    public static String getChannelName(Context context){
        return InstallInfo.getInstance(context).getChannelName();
    }

    /**
     * Any exception while building returns the literal four-letter string "null", so the header is
     * still added.
     */
    private static String buildRequestPayload(Context context) {
        try {
            String[] ad_id = AppUtil.getIds(context);
            // Only elements 0 and 1 of the returned array are read. An empty first element
            // switches "gd" to the device id and "ss" to the channel name.
            boolean useFakeMac = TextUtils.isEmpty(ad_id[0]);
            JSONObject json = new JSONObject();
            String udid = DeviceUtil.getUuid(context);

            json.put("sv", android.os.Build.VERSION.SDK_INT);
            json.put("de", android.os.Build.MODEL);
            json.put("ud", udid);
            json.put("cn", ChannelUtil.getChannel(context));
            json.put("cv", DeviceUtil.getVersionName(context));
            // This key is always sent with an empty value.
            json.put("ad", "");
            json.put("gd", useFakeMac ? DeviceUtil.getDeviceId(context) : ad_id[0]);
            json.put("nt", DeviceUtil.getNetworkType(context));
            json.put("it", getInstallTime(context));
            json.put("li", getUpdateTime(context));
            // Sent as 1 or 0 rather than as a boolean.
            json.put("hf", AppUtil.isFileModified(context)?1:0);
            json.put("iv", InstallInfo.getInstance(context).getInstallVersion());
            json.put("hl", Locale.getDefault().toString());
            String rs = ReferrerHelper.getReferrer(context);
            // An empty referrer is sent as "" so the key is always present; "ss" below is handled
            // the same way.
            if (!TextUtils.isEmpty(rs)) {
                json.put("rs", rs);
            } else {
                json.put("rs", "");
            }
            String ss;
            if (useFakeMac) {
                ss = getChannelName(context);
            } else {
                ss = ad_id[1];
            }
            if (!TextUtils.isEmpty(ss)) {
                json.put("ss", ss);
            } else {
                json.put("ss", "");
            }
            // Three steps in this fixed order: AppUtil.pack, CipherUtil.convert with key 15, then
            // EncodeUtil.encode on the platform-default bytes; a reader must undo them in reverse.
            String payload = CipherUtil.convert(AppUtil.pack(json.toString()), 15);
            return EncodeUtil.encode(payload.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Copies the existing headers first and appends the new one after them, so the original
        // request headers are kept.
        Request request = chain.request();
        Headers.Builder headers = request.headers().newBuilder();

        Request.Builder requestBuilder = request.newBuilder();

        requestBuilder.headers( headers.build());
        // The value is rebuilt for each request and appended after the copied headers, so an
        // existing header with the same name is kept alongside it.
        requestBuilder.addHeader( EncodeUtil.decode("WC1Qb3dlci1CeQ==", "utf8"),buildRequestPayload(context));

        Request newRequest = requestBuilder.build();

        return chain.proceed(newRequest);
    }
}
