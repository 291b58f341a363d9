/*
 * Application entry point: in onCreate it starts crash reporting, SDKs, sync, analytics,
 * notifications and ad networks, publishes itself through the static instance, and registers with
 * the greenrobot EventBus. The onEventMainThread methods are EventBus handlers that run on the
 * main thread. Most of them forward ad, package and config events to Unity or to
 * UnityPlayerActivity, several by posting a runnable. The class also builds the shared OkHttp
 * client and provides the player preferences file.
 */
package com.misaza.action.hammer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import base.core.ad.event.AdClickEvent;
import base.core.ad.event.AdClosedEvent;
import base.core.ad.event.AdLoadedEvent;
import base.core.ad.event.AdRewardClosedEvent;
import base.core.ad.event.AdRewardedEvent;
import base.core.common.event.PackageInstalledEvent;
import base.core.common.event.UserTagEvent;
import base.core.common.util.AppUtils;
import sdk.base.common.channel.ChannelUtil;
import base.core.common.util.TimeUtils;
import base.core.remote.event.LevelConfigEvent;
import base.core.remote.event.NotificationEvent;
import base.core.remote.event.ReUpdateEvent;
import base.core.remote.model.UserSettings;
import base.core.remote.model.item.NotificationInfo;

import com.misaza.action.hammer.adbridge.LevelBridge;
import com.misaza.action.hammer.analytics.AnalyticsHelper;
import com.misaza.action.hammer.api.interceptor.CacheConfig;
import com.misaza.action.hammer.api.interceptor.DeviceInfoInterceptor;
import com.misaza.action.hammer.notification.UserNotificationManager;
import com.misaza.action.hammer.service.SyncService;
import com.misaza.action.hammer.service.SyncServiceJbS;
import com.misaza.action.hammer.util.SdkInitializer;
import com.unity3d.player.UnityPlayer;
import com.yz.common.re.ReportManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs. The fetch tasks, NetworkAvailabilityChecker, createHttpClient and
     * the billing code all read it.
     */
    public static MyApplication instance = null;

    /**
     * The range includes the start hour and excludes the end hour. For 1 to 6, hour 5 is quiet and
     * hour 6 is not; for 22 to 7, hours 23 and 3 are quiet and hour 12 is not. When start and end
     * are equal, no hour is quiet.
     */
    private boolean isInQuietHours(UserSettings userSettings) {
        final int currentHour = TimeUtils.getHourOfDay(System.currentTimeMillis());
        final int quietStart = userSettings.getQuietStart();
        final int quietEnd = userSettings.getQuietEnd();
        // Quiet hours from a later to an earlier hour span midnight, e.g. 22 to 7.
        return quietStart < quietEnd ? currentHour >= quietStart && currentHour < quietEnd
                : quietStart > quietEnd && (currentHour >= quietStart || currentHour < quietEnd);
    }

    private static final okhttp3.Interceptor loggingInterceptor = new LoggingInterceptor();

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
     * before other startup code uses them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * Private preferences file named after the package plus ".v2.playerprefs";
     * BillingPurchaseHandler keeps its consumed purchase tokens here.
     */
    public SharedPreferences getPlayerPrefs() {
        return getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
    }

    private void initUserIdentity() {
        SdkInitializer initializer = new SdkInitializer(this);
        initializer.initialize();
    }

    /**
     * From Android 8.0 (API 26), background apps are restricted from starting services, so on
     * those versions sync is scheduled through SyncServiceJbS instead.
     */
    private void startSyncService() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            SyncServiceJbS.scheduleSync(this);
        } else {
            startService(new Intent(this, SyncService.class));
        }
    }

    /**
     * Crash reporting starts first, and instance is assigned before the helpers, config query and
     * ad setup that follow. The config query runs only for a channel that is non-empty and not the
     * literal string "null".
     */
    @Override
    public void onCreate() {
        super.onCreate();
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        instance = this;
        AppUtils.init(getApplicationContext());
        initUserIdentity();
        startSyncService();
        AnalyticsHelper.getInstance(this);
        de.greenrobot.event.EventBus.getDefault().register(this);
        UserNotificationManager.Init();
        String channel = ChannelUtil.getChannel(getApplicationContext());
        if (!TextUtils.isEmpty(channel) && !TextUtils.equals("null", channel)) {
            UnityPlayerActivity.queryConfig(true);
        }

        com.misaza.action.hammer.ads.AdNetworkInitializer.initialize(getApplicationContext());

        ReportManager.init(getApplicationContext(), false);
    }

    /**
     * Every non-null notification ends in skip or markShown. It is skipped in quiet hours, when
     * notifications are off, or when shouldShowNotification declines; otherwise a type is chosen,
     * shown, logged as asn_ntf and marked as shown.
     */
    public void onEventMainThread(final NotificationEvent event){
        if(event == null || event.notification == null){
            return;
        }

        final NotificationInfo notification = event.notification;

        if(notification != null && isInQuietHours(notification)) {
            notification.skip();
            return;
        }

        UserNotificationManager.Init();
        final boolean on = UserNotificationManager.isNotificationOn();
        if(!on){
            notification.skip();
            return;
        }

        final boolean shouldShow = UserNotificationManager.shouldShowNotification(this,
                notification.getType(), notification.getGroup(),
                notification.getLevel());

        if (shouldShow) {
            final int type = UserNotificationManager.getNtfType(false);
            UserNotificationManager.showNtfOfType(type, false);

            AnalyticsHelper.sendRealTimeEvents("asn_ntf", String.valueOf(type), "show");
            notification.markShown();
        } else{
            notification.skip();
        }
    }

    /**
     * Sets CacheConfig's max age to 30 minutes and gives it a network checker. It caches on disk
     * in the .cache folder under the app cache directory, uses a 10 s read timeout and a 5 s
     * connect timeout, and adds DeviceInfoInterceptor. It needs instance to be set.
     */
    public static okhttp3.OkHttpClient createHttpClient() {
        final NetworkAvailabilityChecker checker = new NetworkAvailabilityChecker();
        CacheConfig cacheConfig = CacheConfig.create(new okhttp3.OkHttpClient.Builder());
        cacheConfig.setMaxAge(30L, TimeUnit.MINUTES);
        cacheConfig.setNetworkChecker(checker);
        okhttp3.OkHttpClient.Builder builder = cacheConfig.build();
        File cacheDirectory = new File(MyApplication.instance.getCacheDir(), ".cache");
        // 10 MB disk cache
        okhttp3.Cache cache = new okhttp3.Cache(cacheDirectory, 10485760L);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new DeviceInfoInterceptor(MyApplication.instance.
                getApplicationContext()));
        builder.cache(cache);
        return builder.build();
    }

    public void onEventMainThread(final ReUpdateEvent event){
        if(event == null){
            return;
        }
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate",
                "");
    }

    public void onEventMainThread(final UserTagEvent event){
        if(event == null){
            return;
        }
        UnityPlayerActivity.queryUserTag(true);
        UnityPlayerActivity.queryConfig(true);
    }

    /**
     * The config re-query is posted 5000 ms later whether or not a reload is requested, even for a
     * null event. The Handler binds to the main looper because EventBus calls this method on the
     * main thread.
     */
    public void onEventMainThread(final LevelConfigEvent event){
        if(event != null && event.reload) {
            LevelBridge.reqLevelCf();
        }

        Handler handler = new Handler();
        handler.postDelayed(new QueryConfigRunnable(this), 5000);
    }

    /**
     * Events with type 0 or below are ignored, and type 2 is never forwarded; any other positive
     * type sends OnAdClk to Unity's AdBridge.
     */
    public void onEventMainThread(final AdClickEvent event){
        if(event == null || event.type <= 0){
            return;
        }
        if(event.type != 2) {
            UnityPlayer.UnitySendMessage("AdBridge", "OnAdClk",
                    "");
        }
    }

    /**
     * Only positive close codes are forwarded; because the message is posted, it is delivered on
     * the main thread after this handler returns.
     */
    public void onEventMainThread(final AdClosedEvent event){
        if(event == null || event.code <= 0){
            return;
        }

        Handler handler = new Handler();
        handler.post(new InterstitialCloseRunnable(this, event));
    }

    /**
     * This handler and the three below post a runnable carrying the event to the main thread
     * without filtering it.
     */
    public void onEventMainThread(final AdRewardClosedEvent event){
        Handler handler = new Handler();
        handler.post(new AdClosedRunnable(this, event));
    }

    public void onEventMainThread(final AdLoadedEvent event){
        Handler handler = new Handler();
        handler.post(new AdLoadedRunnable(this, event));
    }

    public void onEventMainThread(final AdRewardedEvent event){
        Handler handler = new Handler();
        handler.post(new AdRewardedRunnable(this, event));
    }

    public void onEventMainThread(final PackageInstalledEvent event){
        Handler handler = new Handler();
        handler.post(new PackageInstalledRunnable(this, event));
    }
}
