/*
 * Fetches data for one level. buildRequest sends the level together with the version id stored for
 * it. parseResponse accepts only replies whose "data" object carries a non-empty "vid". It then
 * saves that version and the current time per level, caches the data for a year, and notifies
 * Unity that the level changed. The level field carries the value from buildRequest to
 * parseResponse.
 */
package com.misaza.action.hammer.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.action.hammer.analytics.AnalyticsHelper;
import com.misaza.action.hammer.proto.AltStringMessage;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.unity3d.player.UnityPlayer;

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
import sdk.base.request.ServerConfig;

public class LevelInfoRequest extends BaseRequest<AltStringMessage> {
    /**
     * The path is kept encoded and decoded once, at class initialisation.
     */
    public static final String path = EncodeUtil.decode("bGV2L2xldmNvbnQ=", "utf8");

    /**
     * One level per instance at a time. buildRequest must run before parseResponse, and
     * overlapping requests on one instance would overwrite each other's level.
     */
    private int level = 1;

    public LevelInfoRequest(Context context) {
        super(context, path);
    }

    @Override
    protected AltStringMessage parseCache(CacheEntry response, String type, String... params) {

        return response.toObject(AltStringMessage.class);
    }

    @Override
    protected HttpRequest buildRequest(String type, String url, String... params) {

        try {
            // A non-numeric or missing params[0] (for example "abc", or an empty array) falls back
            // to level 1.
            level = Integer.parseInt(params[0]);
        } catch (Exception e) {
            level = 1;
        }
        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_query_data");
        // Unlike the other requests here, this uses builderForUrl without an ApiType.
        RequestBuilder builder = RequestFactory.builderForUrl(context, ServerConfig.getBaseUrl());
        builder.setParser(new StringParser());
        builder.addHeader(EncodeUtil.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));


        // Keys are suffixed with the level, so level 3 reads "lvl_version_id3" and
        // "lvl_version_time3".
        String vid = PreferencesHelper.getString(context, "lvl_version_id" + level);
        long expireTime = PreferencesHelper.getLong(context, "lvl_version_time" + level);
        long cur = System.currentTimeMillis();
        // cached version older than a year is requested again from scratch
        if (cur - expireTime > 1000L * 60 * 60 * 24 * 365) {
            vid = "0";
        }
        builder.setUrl(url);
        builder.addParam("vid", vid);
        builder.addParam("lev", level);

        return builder.build();
    }

    @Override
    protected AltStringMessage parseResponse(HttpRequest response, String type, String... params) {
        try {
            if (response != null && response.getResult() != null) {
                String msg = (String) response.getResult();
                if (!TextUtils.isEmpty(msg)) {
                    msg = CipherUtil.convert(msg, -15);
                    // The wrapper is discarded; only its "data" object is kept.
                    ServiceResult dataResult = new ServiceResult(msg).getObject("data");
                    if (dataResult != null) {
                        String version = dataResult.getString("vid");
                        // An empty vid leaves the stored version and time unchanged, and the
                        // method returns null.
                        if (!TextUtils.isEmpty(version)) {

                            AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_received_data");
                            PreferencesHelper.putString(context, "lvl_version_id" + level, version);
                            // This timestamp is what buildRequest compares against its one-year
                            // limit.
                            PreferencesHelper.putLong(context, "lvl_version_time" + level, System.currentTimeMillis());
                            AltStringMessage message = new AltStringMessage();
                            msg = dataResult.toString();
                            message.setValue(msg);
                            // Unlike CachedParamsRequest, the cache key includes the caller's
                            // params, so each level gets its own entry.
                            CacheStore.save("temp", 1000 * 60 * 60 * 24 * 365L, message, type, params);
                            // The target object name must match the Unity scene instance exactly,
                            // or the message is silently dropped.
                            UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnLevelInfoUpdate", String.valueOf(level));
                            return message;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return null;
    }


}
