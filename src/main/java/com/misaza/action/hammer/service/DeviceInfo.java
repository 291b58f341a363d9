/*
 * Gathers device and install facts into a JSON object and turns it into the string that the
 * request classes send as a header. The JSON is packed with AppUtil.pack, shifted by 15 with
 * CipherUtil.convert, and encoded with EncodeUtil. The three small getters read from the
 * InstallInfo singleton and are reused inside buildDeviceInfo.
 */
package com.misaza.action.hammer.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.misaza.action.hammer.analytics.AnalyticsHelper;
import com.yz.common.re.ReferrerHelper;

import java.util.Locale;

import org.json.JSONObject;

import sdk.base.common.channel.ChannelUtil;
import sdk.base.common.codec.CipherUtil;
import sdk.base.common.codec.EncodeUtil;
import sdk.base.common.device.AppUtil;
import sdk.base.common.device.DeviceUtil;
import sdk.base.common.device.InstallInfo;

public class DeviceInfo {

    public static long getInstallTime(Context context) {
        return InstallInfo.getInstance(context).getInstallTime();
    }

    public static long getLaunchCount(Context context) {
        return InstallInfo.getInstance(context).getLaunchCount();
    }

    public static String getSessionId(Context context) {
        return InstallInfo.getInstance(context).getSessionId();
    }


    public static String buildDeviceInfo(Context context) {
        String deviceInfo;
        try {
            // ids[0] is used as the primary id and ids[1] as the session. When ids[0] is empty,
            // both fall back to DeviceUtil and InstallInfo values instead.
            String[] ids = AppUtil.getIds(context);
            boolean empty = TextUtils.isEmpty(ids[0]);
            String adId;
            if (empty) {
                adId = DeviceUtil.getDeviceId(context);
            } else {
                adId = ids[0];
            }
            JSONObject jsonObject = new JSONObject();

            String uuid = DeviceUtil.getUuid(context);
            jsonObject.put("sv", Build.VERSION.SDK_INT);//Android:sdk version.
            jsonObject.put("de", Build.MODEL);//Android:device model
            jsonObject.put("ud", uuid);
            jsonObject.put("cn", ChannelUtil.getChannel(context));
            jsonObject.put("cv", DeviceUtil.getVersionCode(context));
            // The two fields are exclusive. If adId is non-empty, "ad" is "" and "gd" holds adId.
            // If adId is empty, "ad" holds the advertising id and "gd" is "".
            jsonObject.put("ad", TextUtils.isEmpty(adId) ? DeviceUtil.getAdvertisingId(context) : "");
            jsonObject.put("gd", adId);
            jsonObject.put("nt", DeviceUtil.getNetworkType(context));
            jsonObject.put("it", getInstallTime(context));
            jsonObject.put("li", getLaunchCount(context));
            // The boolean is sent as 1 or 0, not as true or false.
            jsonObject.put("hf", AppUtil.isFileModified(context) ? 1 : 0);
            jsonObject.put("iv", InstallInfo.getInstance(context).getInstallVersion());
            jsonObject.put("hl", Locale.getDefault().toString());//hl:app language, e.g: en_US

            String referer = ReferrerHelper.getReferrer(context);
            if (!TextUtils.isEmpty(referer)) {
                // A missing referrer is sent as "" so the key is always present.
                jsonObject.put("rs", referer);
            } else {
                jsonObject.put("rs", "");//rs:referer string
            }


            String session = "";
            if (empty)
                session = getSessionId(context);
            else
                session = ids[1];
            if (!TextUtils.isEmpty(session)) {
                jsonObject.put("ss", session);
            } else {
                jsonObject.put("ss", "");
            }
            // "tags" is added only when the shared group JSON is non-null and non-empty; otherwise
            // the key is absent.
            if (AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0)
                jsonObject.put("tags", AnalyticsHelper.mUserGroupJson);

            // getBytes() uses the platform default charset before the final encoding.
            deviceInfo = EncodeUtil.encode(CipherUtil.convert(AppUtil.pack(jsonObject.toString()), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the literal text "null" is returned, so callers still send a header.
            deviceInfo = "null";
        }
        return deviceInfo;
    }

}
