/*
 * Hosts a UnityPlayer view inside this activity and offers public static entry points that reach
 * Android services: config fetches, billing, analytics, sharing, feedback, timestamps and
 * vibration. The static field sPlayerActivity is set in onCreate and cleared in onDestroy, and it
 * is how those static methods reach the live instance. Work that needs the UI thread goes through
 * runSafelyOnUiThread, which drops it when no instance is alive. Lifecycle, key, touch, focus and
 * memory callbacks are forwarded to the player. Config values are returned at once from
 * preferences or fields while background tasks refresh them, and loading flags stop repeated calls
 * from starting duplicate fetches unless a fetch is forced.
 */
package com.misaza.action.hammer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.misaza.action.hammer.adbridge.LevelBridge;
import com.misaza.action.hammer.analytics.AnalyticsHelper;
import com.misaza.action.hammer.analytics.FirebaseAnalyticsHelper;
import com.misaza.action.hammer.billing.BillingSkuConfig;
import com.misaza.action.hammer.billing.client.BillingCallbacks;
import com.misaza.action.hammer.billing.client.BillingClientManager;
import com.misaza.action.hammer.config.RemoteConfigHelper;
import com.misaza.action.hammer.proto.StringMessage;
import com.misaza.action.hammer.notification.InstantWakeupHelper;
import com.misaza.action.hammer.notification.UserNotificationManager;
import com.misaza.action.hammer.receiver.PackageInstallReceiver;
import com.misaza.action.hammer.service.CachedParamsRequest;
import com.misaza.action.hammer.task.TimestampTask;
import com.misaza.action.hammer.task.ServiceTask;
import com.misaza.action.hammer.util.FacebookEventLogger;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.misaza.action.hammer.util.RateUsHelper;
import com.misaza.action.hammer.util.Utility;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.unity3d.player.UnityPlayer;

import base.core.event.model.KeywordEvent;
import base.core.tools.codec.ByteCodec;
import sdk.base.common.codec.CipherUtil;
import base.core.tools.helper.CommonUtils;
import sdk.base.common.codec.EncodeUtil;
import sdk.base.common.device.DeviceUtil;
import sdk.core.common.task.ClientIdentity;
import de.greenrobot.event.EventBus;
import lib.core.json.ServiceResultException;
import lib.core.json.ServiceResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UnityPlayerActivity extends BaseActivity implements BillingCallbacks {
    public static final String EXTRA_FROM_CUSTOM_BG = "CUSTOM_BG";
    public static final String EXTRA_FROM_INSTANT = "from_instant";
    public static final String EXTRA_FROM_NTF = "from_notification";
    public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";
    public static final String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";
    /**
     * what value for the delayed message that verifyIap posts to mVerifyHandler; verifyIap writes
     * the literal 1 rather than this constant.
     */
    private static final int MSG_VERIFY_IAP_TIMEOUT = 1;
    /**
     * Delay in milliseconds before that message is delivered; verifyIap likewise uses the literal
     * 5000.
     */
    private static final int REQ_VERIFY_IAP_TIMEOUT = 5000;
    /**
     * These four fields start at -1, and getTimestamp treats a -1 server value as "not synced
     * yet". Each server field is paired with the elapsedRealtime reading of its own kind (New or
     * Svr).
     */
    static long S1ZfRWxhcHNlZFJlYWx0aW1lNew = -1;
    static long S1ZfRWxhcHNlZFJlYWx0aW1lSvr = -1;
    static long S1ZfU2VydmVyVGltZXN0YW1wNew = -1;
    static long S1ZfU2VydmVyVGltZXN0YW1wSvr = -1;
    public static boolean mIsFromNtf;
    public static boolean mIsRunning;
    /**
     * Shared by CheckRiverTask and queryConfig, so a load started by one also blocks an unforced
     * load by the other. It is volatile because static callers may read it from different threads.
     */
    static volatile boolean mLoadingTestConfig;
    public static int mNtfId;
    public static boolean mWakeUpBackground;

    /**
     * Set in onCreate and cleared in onDestroy. Many static methods below dereference it without a
     * null check, so they may only be called while an instance is alive.
     */
    public static UnityPlayerActivity sPlayerActivity;
    public static boolean sVerifyEnabled;
    private CallbackManager callbackManager;
    private int firstPoint;
    View hiddenView;

    LoginButton loginButton;
    private BillingClientManager mBillingManager;
    private boolean mBillingManagerIsReady;
    private BillingPurchaseHandler mBillingUpdater;
    public AppEventsLogger mEventLogger;
    private boolean mHasSubscription;
    public boolean mIsRemoveAdsUnlocked;
    private RelativeLayout mLayout;
    private MediaPlayer mPlayer;
    private HashMap<String, SkuDetails> mSkuPrices;
    protected UnityPlayer mUnityPlayer;
    /**
     * Holds the listener from the latest verifyIap call; each new call replaces it.
     */
    BillingPurchaseHandler.PurchaseVerifyListener mVerifyListener;
    private BroadcastReceiver receiver;
    private int secondPoint;
    /**
     * Guards against more than one config fetch at a time. getGips sets it, and getConfigString
     * checks it before posting a ConfigRunnable.
     */
    boolean mLoadingConfig = false;
    public String mConfigString = null;
    /**
     * Same guard for the home config; getHomeConfig returns null until mHomeConfig is filled.
     */
    boolean mLoadingHomeConfig = false;
    String mHomeConfig = null;
    RelativeLayout spView = null;
    ProgressBar progressbar = null;
    private TextView progressText = null;
    /**
     * Fallback that hides the splash after 20 seconds. onHideSplash and onDestroy cancel it and
     * set both fields to null.
     */
    private Handler delayHandler = null;
    private Runnable delayRunnable = null;
    private ValueAnimator slowAnimator = null;
    /**
     * Receives the verify timeout message posted by verifyIap on the thread that created this
     * activity.
     */
    Handler mVerifyHandler = new Handler(new VerifyMessageHandler(this));

    FbInfoCallback gotFbInfoCallback = new EmptyFbInfoCallback(this);

    // Reloads the cached config in the background when forced, missing or expired
    public static String CheckRiverTask(boolean z) {
        // The keys here differ from the tst_cfg keys that queryConfig reads, but the loading flag
        // is the same one. The value is returned straight away; a reload started here only lands
        // later, through TestConfigCallback.
        String string2 = PreferencesHelper.getString(MyApplication.instance, "key_rv_cfg");
        long j = PreferencesHelper.getLong(MyApplication.instance, "rv_last_time");
        long j2 = PreferencesHelper.getLong(MyApplication.instance, "rv_expire_time");
        // The expiry is stored in seconds and the timestamp in milliseconds. For example, expiry
        // 3600 with a last load two hours ago gives 7,200,000 > 3,600,000, so a reload starts. A
        // forced call (z true) reloads even while another load is in flight.
        if ((z || TextUtils.isEmpty(string2) || System.currentTimeMillis() - j > j2 * 1000) && (!mLoadingTestConfig || z)) {
            mLoadingTestConfig = true;
            new ServiceTask(MyApplication.instance, new TestConfigCallback()).executeAsync(new Void[0]);
        }
        return string2;
    }

    /**
     * Decodes with ByteCodec, builds a String with the platform default charset, then applies
     * CipherUtil.convert with -15. Any exception is printed and the method returns "".
     */
    public static String EUD(String str) {
        try {
            return CipherUtil.convert(new String(ByteCodec.decode(str)), -15);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * EncodeUtil encodes the default-charset bytes, and CipherUtil.convert is then applied with
     * 15, the opposite sign to EUD.
     */
    public static String EUDD(String str) {
        return CipherUtil.convert(EncodeUtil.encode(str.getBytes()), 15);
    }

    /**
     * A null or empty list leaves the map untouched, and it stays null if it was never created.
     * Entries are keyed by SKU, so a repeated SKU replaces the earlier details.
     */
    final void addSkuDetails(List<SkuDetails> list) {
        if (list != null && list.size() > 0) {
            if (mSkuPrices == null) {
                mSkuPrices = new HashMap();
            }
            for (SkuDetails next : list) {
                mSkuPrices.put(next.getSku(), next);
            }
        }
    }

    /**
     * Delegates with "1" as the second argument.
     */
    public static void buyCredits(String str) {
        buyCredits(str, "1");
    }

    /**
     * Skips the level request when the client id is empty or is the text "null" in any case, the
     * same placeholder that getAndroidUuid returns.
     */
    private void checkLevelData() {
        String userId = ClientIdentity.getId(MyApplication.instance.getApplicationContext());
        if (TextUtils.isEmpty(userId) || "null".equalsIgnoreCase(userId)) {
            return;
        }
        queryUserTag(true);
        LevelBridge.reqLevelCf();
    }

    /**
     * Builds the launch intent whose extras handleIntent reads back: the notification flag, the
     * category, the custom background number and whether the notification was instant.
     */
    public static Intent createIntentFromNtf(Context context, int category, int customBg, boolean fromInstant) {
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.putExtra(EXTRA_FROM_NTF, true);
        intent.putExtra(EXTRA_NOTIFICATION_CATEGORY, category);
        intent.putExtra(EXTRA_FROM_CUSTOM_BG, customBg);
        intent.putExtra(EXTRA_FROM_INSTANT, fromInstant);
        // FLAG_ACTIVITY_NEW_TASK is required because the intent may be started from a non-activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens a fixed web link through an ACTION_VIEW intent. sPlayerActivity must be non-null.
     */
    public static void followFb() {
        sPlayerActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://fanpage.example/community")));
    }

    public static String getActCfg() {
        return CheckRiverTask(false);
    }

    /**
     * Turns an empty uuid into the text "null", so callers always get a non-empty string.
     */
    public static String getAndroidUuid() {
        String uuid = DeviceUtil.getUuid(sPlayerActivity);
        return TextUtils.isEmpty(uuid) ? "null" : uuid;
    }

    /**
     * Seconds since boot; elapsedRealtime also counts time spent in deep sleep.
     */
    public static long getBootTimestamp() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    public static String getConfig() {
        return queryConfig(false);
    }

    /**
     * Returns null when the activity is not alive. Note that liveFetch must be non-null, since
     * toLowerCase is called on it before the comparison.
     */
    public static String getConfigString(String upgrade, String level, String dad, String adFree, String adInterval, String adCapPerSession, String adClickCap, String paymentMethod, String paymentCountry, String lastPayLevel, String liveFetch) {
        if (sPlayerActivity == null) {
            return null;
        }
        if (!"false".equalsIgnoreCase(liveFetch.toLowerCase())) {
            if (!sPlayerActivity.mLoadingConfig) {
                sPlayerActivity.mLoadingConfig = true;
                runSafelyOnUiThread(new ConfigRunnable(upgrade, level, dad, adFree, adInterval, adCapPerSession, adClickCap, paymentMethod, paymentCountry, lastPayLevel));
            }
            return sPlayerActivity.mConfigString;
        }
        if (sPlayerActivity.mConfigString == null && !sPlayerActivity.mLoadingConfig) {
            sPlayerActivity.mLoadingConfig = true;
            runSafelyOnUiThread(new ConfigRunnable(upgrade, level, dad, adFree, adInterval, adCapPerSession, adClickCap, paymentMethod, paymentCountry, lastPayLevel));
        }
        // If nothing is held yet, this synchronously asks CachedParamsRequest on the calling thread
        // and takes its "config" object. A parse failure leaves mConfigString unchanged.
        if (TextUtils.isEmpty(sPlayerActivity.mConfigString)) {
            StringMessage message = new CachedParamsRequest(sPlayerActivity).readCache("");
            if (message != null) {
                try {
                    ServiceResult config = new ServiceResult(message.getValue()).getObject("config");
                    if (config != null) {
                        sPlayerActivity.mConfigString = config.toString();
                    }
                } catch (ServiceResultException e) {
                    e.printStackTrace();
                }
            }
        }
        return sPlayerActivity.mConfigString;
    }

    public static String getDataFilesDir() {
        return sPlayerActivity.getFilesDir().getAbsolutePath();
    }

    /**
     * Sets the loading flag before the task starts, so getConfigString will not queue a second
     * fetch while ConfigFetchTask runs.
     */
    final void getGips(String upgrade, String level, String dad, String adFree, String adInterval, String adCapPerSession, String adClickCap, String paymentMethod, String paymentCountry, String lastPayLevel) {
        mLoadingConfig = true;
        new ConfigFetchTask(this, upgrade, level, dad, adFree, adInterval, adCapPerSession, adClickCap, paymentMethod, paymentCountry, lastPayLevel).executeAsync(new Void[0]);
    }

    /**
     * Callers poll: the first call with nothing cached queues GetHomeContentRunnable and returns
     * null. Later calls return null until mHomeConfig is set. sPlayerActivity must be non-null.
     */
    public static String getHomeConfig() {
        if (sPlayerActivity.mHomeConfig != null) {
            return sPlayerActivity.mHomeConfig;
        }
        if (!sPlayerActivity.mLoadingHomeConfig) {
            sPlayerActivity.mLoadingHomeConfig = true;
            runSafelyOnUiThread(new GetHomeContentRunnable());
        }
        return null;
    }

    final void getHomeContent() {
        mLoadingHomeConfig = true;
        new HomeConfigTask(this).executeAsync(new Void[0]);
    }

    public static String getLaunchURLString() {
        Activity activity = sPlayerActivity;
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        if (intent.getData() == null || !intent.getData().getScheme().startsWith("fastone")) {
            return null;
        }
        return intent.getData().toString();
    }

    public static boolean getRemoveAdsUnlocked() {
        return sPlayerActivity.mIsRemoveAdsUnlocked;
    }

    /**
     * Uses the display density of the live activity; without one it returns 160.0f.
     */
    private static float getScreenDensity() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = sPlayerActivity;
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.density;
        }
        return 160.0f;
    }

    /**
     * Returns null both when SKU details have not been loaded yet and when the SKU is unknown.
     */
    public static SkuDetails getSkuDetails(String sku) {
        Map<String, SkuDetails> map = sPlayerActivity.mSkuPrices;
        if (map == null || map.get(sku) == null) {
            return null;
        }
        return map.get(sku);
    }

    /**
     * Returns the formatted price string from the stored SkuDetails, with the same null cases as
     * getSkuDetails.
     */
    public static String getSkuPrice(String sku) {
        Map<String, SkuDetails> map = sPlayerActivity.mSkuPrices;
        if (map == null || map.get(sku) == null) {
            return null;
        }
        return map.get(sku).getPrice();
    }

    /**
     * Reads the same preference key that KEY_TEST_CONFIG_GROUP holds.
     */
    public static String getTestGroup() {
        return PreferencesHelper.getString(MyApplication.instance, "tst_cfg_grp");
    }

    public static long getTimestamp() {
        return getTimestamp(0);
    }

    public static String getUserKeyword() {
        return MyApplication.instance.getPlayerPrefs().getString("SP_FIRST_LAUNCHER_KEYWORD", "");
    }

    public static String getVersionName() {
        return Utility.getAppVersionName(sPlayerActivity);
    }

    /**
     * The isNewIntent argument does not change the handling, so a first launch and a relaunch are
     * treated alike.
     */
    private void handleIntent(Intent intent, boolean isNewIntent) {
        mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF, false);
        if (mIsFromNtf) {
            int category = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, 0);
            // The category is kept in static mNtfId so other code can see which notification
            // opened the app.
            mNtfId = category;
            UserNotificationManager.launchFromNotification(category);
            AnalyticsHelper.sendRealTimeEvents("asn_ntf", String.valueOf(category), "click");
            if (category == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP || mWakeUpBackground) {
                mWakeUpBackground = false;
            }
            // Exactly one labelled click is sent. For category 3 with custom background 2, an
            // instant notification sends "3_custom_inst_2" and then returns, and any other sends
            // "3_custom_2".
            if (intent.getBooleanExtra(EXTRA_FROM_INSTANT, false)) {
                AnalyticsHelper.sendRealTimeEvents("asn_ntf", category + "_custom_inst_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0), "click");
                return;
            }
            AnalyticsHelper.sendRealTimeEvents("asn_ntf", category + "_custom_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0), "click");
        }
    }

    public static void hideAndroidSplash() {
        if (sPlayerActivity != null) {
            sPlayerActivity.onHideSplash();
        }
    }

    /**
     * Must run on the UI thread, which loginFacebook ensures. Each call creates a new
     * CallbackManager, and onActivityResult hands login results to it. performClick starts the
     * login flow without the user touching the button.
     */
    private void initFbLoginBtn(View view) {
        this.callbackManager = CallbackManager.Factory.create();
        this.loginButton = (LoginButton) findViewById(R.id.login_button);
        this.loginButton.setReadPermissions(Arrays.asList(new String[]{"user_friends", "public_profile"}));
        this.loginButton.registerCallback(this.callbackManager, new FacebookLoginCallback(this));
        this.loginButton.performClick();
    }

    public static void loginFacebook() {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                sPlayerActivity.initFbLoginBtn(null);
            }
        });
    }

    public static boolean isNoAdsPriceSku(String sku) {
        return BillingSkuConfig.isNoAdsSku(sku);
    }

    public static boolean isUserBehaviorLogEnable() {
        return RemoteConfigHelper.isUserBehaviorLogEnable();
    }

    /**
     * Returns true only when the held config parses and its "vungle_ad" value is 1. It returns
     * false when no activity is alive, when nothing is loaded yet, or when parsing fails.
     */
    public static boolean isVungleFucOpen() {
        if (sPlayerActivity == null || TextUtils.isEmpty(sPlayerActivity.mConfigString)) {
            return false;
        }
        try {
            return new ServiceResult(sPlayerActivity.mConfigString).getInt("vungle_ad") == 1;
        } catch (ServiceResultException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void logEvent(String eventName) {
        FacebookEventLogger.logEvent(sPlayerActivity.mEventLogger, eventName);
    }

    /**
     * The loop runs six times, posting PerformHapticRunnable at 30, 60, 90, 120, 150 and 180 ms.
     * new Handler() binds to the caller's Looper, so the calling thread must have one.
     */
    public static void performHapticFeedback() {
        if (sPlayerActivity != null && sPlayerActivity.hiddenView != null) {
            int i = 0;
            do {
                i++;
                new Handler().postDelayed(new PerformHapticRunnable(), i * 30);
            } while (i <= 5);
        }
    }

    /**
     * An existing layout is detached from its FrameLayout parent first, so it can be added again
     * without the view already having a parent. Gravity 49 is Gravity.TOP |
     * Gravity.CENTER_HORIZONTAL.
     */
    private void prepLayout() {
        if (this.mLayout == null) {
            this.mLayout = new RelativeLayout(this);
        } else {
            FrameLayout frameLayout = (FrameLayout) this.mLayout.getParent();
            if (frameLayout != null) {
                frameLayout.removeView(this.mLayout);
            }
        }
        this.mLayout.setGravity(49);
    }

    /**
     * Until notifyBillingManagerReady has run, the purchase is reported as failed straight away.
     * Otherwise consumption is paused before the billing flow is launched.
     */
    final void purchase(String str, String str2) {
        if (!this.mBillingManagerIsReady) {
            this.mBillingUpdater.notifyPurchaseFailure(str);
            return;
        }
        this.mBillingUpdater.pauseConsume();
        this.mBillingManager.initiatePurchaseFlow(str, str2);
    }

    public static void purchaseSuccess(String amount, String params) {
        FacebookEventLogger.logPurchase(sPlayerActivity.mEventLogger, amount, params);
    }

    /**
     * Reads the preferences named by KEY_TEST_CONFIG, KEY_LAST_TEST_CONFIG_UPDATE_TIME and
     * KEY_TEST_CONFIG_EXPIRE_TIME, and applies the same staleness rule and shared loading flag as
     * CheckRiverTask. The task is FetchTestConfigTask.
     */
    public static String queryConfig(boolean z) {
        String string2 = PreferencesHelper.getString(MyApplication.instance, "tst_cfg");
        long j = PreferencesHelper.getLong(MyApplication.instance, "lst_tst_cfg_tim");
        long j2 = PreferencesHelper.getLong(MyApplication.instance, "tst_cfg_exp_tim");
        if ((z || TextUtils.isEmpty(string2) || System.currentTimeMillis() - j > j2 * 1000) && (!mLoadingTestConfig || z)) {
            mLoadingTestConfig = true;
            new FetchTestConfigTask().executeAsync(new Void[0]);
        }
        return string2;
    }

    private void queryPurchases() {
        BillingClientManager billingClientManager = this.mBillingManager;
        if (billingClientManager != null) {
            billingClientManager.queryPurchases();
        }
    }

    private void querySkuDetails() {
        if (this.mBillingManager == null) {
            return;
        }
        // Requests details for the in-app SKU list; SkuDetailsListener receives the result.
        this.mBillingManager.querySkuDetailsAsync("inapp", BillingSkuConfig.getInappSkus(), new SkuDetailsListener(this));
    }

    public static void qureyUserGroup(int i, int i2, int i3) {
        // The second and third arguments reach FetchGroupConfigTask in the order i, i3, i2.
        new FetchGroupConfigTask(i, i3, i2).executeAsync(new Void[0]);
    }

    public static void rateUs() {
        RateUsHelper.showRateUs(sPlayerActivity);
    }

    private void registerInstReceiver() {
        // Registered only on API 26 and above. On older versions receiver stays null, and
        // onDestroy skips unregistering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            intentFilter.addDataScheme("package");
            this.receiver = new PackageInstallReceiver();
            registerReceiver(this.receiver, intentFilter);
        }
    }

    /**
     * Wraps the runnable in SafeRunnable and drops it silently when no activity is alive.
     */
    protected static void runSafelyOnUiThread(Runnable runnable) {
        Activity activity = sPlayerActivity;
        if (activity != null) {
            activity.runOnUiThread(new SafeRunnable(runnable));
        }
    }

    public static void sendFeedback() {
        // The subject is the formatted feedback string followed by "(brand
        // model_release_appVersion_clientId)", for example "(Brand Model_13_1.0_abc)".
        Utility.sendEmailToOffical(sPlayerActivity, sPlayerActivity.getString(R.string.feedback_email_subject, new Object[]{DeviceUtil.getDeviceId(sPlayerActivity)}) + "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + Utility.getAppVersionName(sPlayerActivity) + "_" + ClientIdentity.getId(sPlayerActivity) + ")");
    }

    public static void shareApp() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", sPlayerActivity.getResources().getString(R.string.share_app_text, new Object[]{sPlayerActivity.getString(R.string.app_name), sPlayerActivity.getPackageName()}));
        intent.setType("text/plain");
        sPlayerActivity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void showToast(String text) {
        if (sPlayerActivity != null) {
            Toast.makeText(sPlayerActivity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the player and clears the reference, so a second call does nothing.
     */
    final void stopSound() {
        if (this.mPlayer != null) {
            this.mPlayer.stop();
            this.mPlayer = null;
        }
    }

    /**
     * Needs the application instance; without it no sync starts and the server timestamps stay -1.
     */
    private static void syncTimestamp(boolean enabled) {
        if (MyApplication.instance != null) {
            new TimestampTask(MyApplication.instance, new TimestampSyncCallback(enabled)).executeAsync(new Void[0]);
        }
    }

    private void verifyCode(String giftCode) {
        new GiftCodeVerifyTask(this, giftCode).executeAsync(new Void[0]);
    }

    public static void verifyGiftCode(String giftCode) {
        sPlayerActivity.verifyCode(giftCode);
    }

    public static void vibrate(int duration) {
        Activity activity = sPlayerActivity;
        if (activity != null) {
            activity.runOnUiThread(new VibrateRunnable(duration));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // ACTION_MULTIPLE is injected straight into the player. Other actions go through normal
        // dispatch and then reach onKeyDown and onKeyUp.
        if (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return this.mUnityPlayer.injectEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public BillingClientManager getBillingManager() {
        return this.mBillingManager;
    }

    /**
     * Sets the flag that purchase checks, then loads SKU prices and the owned purchases.
     */
    @Override
    public void notifyBillingManagerReady() {
        this.mBillingManagerIsReady = true;
        querySkuDetails();
        queryPurchases();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Login results reach the callbackManager only after initFbLoginBtn has created it.
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.mUnityPlayer.configurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        FirebaseAnalyticsHelper.getInstance(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Set before handleIntent and before the splash and billing setup, so static helpers
        // called during startup can already reach this instance.
        sPlayerActivity = this;
        handleIntent(getIntent(), false);
        // The player is created before the layout is inflated and is then added into
        // unity_player_layout. onShowSplash needs the inflated splash views, so it runs after
        // setContentView.
        this.mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.unity_activity);
        ((FrameLayout) findViewById(R.id.unity_player_layout)).addView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        onShowSplash();
        this.hiddenView = findViewById(R.id.hidden_text);
        // Restores the remove-ads unlock that onPurchaseSuccess saved in an earlier session.
        if (PreferencesHelper.getBoolean(getApplicationContext(), "removed_ad", false)) {
            this.mIsRemoveAdsUnlocked = true;
        }
        // The purchase handler is created first because the billing manager is built with it as
        // its listener.
        this.mBillingUpdater = new BillingPurchaseHandler(this);
        this.mBillingManager = new BillingClientManager(this, this.mBillingUpdater);
        this.mEventLogger = AppEventsLogger.newLogger(this);
        checkLevelData();
        int packCount = MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
        Bundle bundle2 = new Bundle();
        bundle2.putString("totalCount", String.valueOf(packCount));
        FirebaseAnalyticsHelper.getInstance(this);
        FirebaseAnalyticsHelper.sendEvent("login", bundle2);
        syncTimestamp(true);
        RemoteConfigHelper.init();
        RemoteConfigHelper.fetchConfig();
        registerInstReceiver();
    }

    @Override
    protected void onDestroy() {
        mIsFromNtf = false;
        // Cleared first so that static helpers stop reaching this instance while it is torn down.
        sPlayerActivity = null;
        try {
            this.mUnityPlayer.quit();
        } catch (SecurityException e) {
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.receiver != null) {
            try {
                unregisterReceiver(this.receiver);
            } catch (Exception unused) {
            }
        }
        if (this.mBillingManager != null) {
            this.mBillingManager.destroy();
            this.mBillingManager = null;
        }
        if (this.delayHandler != null) {
            this.delayHandler.removeCallbacks(this.delayRunnable);
            this.delayHandler = null;
            this.delayRunnable = null;
        }
        super.onDestroy();
        // Runs after super.onDestroy. Its own try/catch absorbs failures from views that are going
        // away.
        onHideSplash();
    }

    /**
     * EventBus 2 calls onEventMainThread on the main thread for each posted KeywordEvent. An empty
     * keyword is ignored. A non-empty one is stored under the key that getUserKeyword reads,
     * logged to both analytics helpers, and passed to OnReferKeyword on the
     * GameMaster(Clone)/BridgeChecker object.
     */
    public void onEventMainThread(KeywordEvent event) {
        if (event != null) {
            String keyword = event.keyword;
            if (!TextUtils.isEmpty(keyword)) {
                MyApplication.instance.getPlayerPrefs().edit().putString("SP_FIRST_LAUNCHER_KEYWORD", keyword).apply();
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyword);
                FirebaseAnalyticsHelper.getInstance(sPlayerActivity);
                FirebaseAnalyticsHelper.sendEvent("UserKeyword", bundle, "keyword", keyword);
                AnalyticsHelper.sendEvents("UserKeyword", keyword, "");
                UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReferKeyword", keyword);
            }
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    /**
     * Does nothing until onShowSplash has found the splash views. It cancels the 20-second
     * fallback and the slow progress animator, then runs StartProgressRunnable on the player's
     * current activity. Any exception is swallowed.
     */
    public void onHideSplash() {
        try {
            if (!(this.spView == null || this.progressbar == null)) {
                if (!(this.delayHandler == null || this.delayRunnable == null)) {
                    this.delayHandler.removeCallbacks(this.delayRunnable);
                    this.delayHandler = null;
                    this.delayRunnable = null;
                }
                if (this.slowAnimator != null && this.slowAnimator.isStarted()) {
                    this.slowAnimator.removeAllUpdateListeners();
                    this.slowAnimator.end();
                    this.slowAnimator.cancel();
                    this.slowAnimator = null;
                }
                UnityPlayer.currentActivity.runOnUiThread(new StartProgressRunnable(this));
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mUnityPlayer.pause();
        mIsRunning = false;
        CommonUtils.handlePause(getApplicationContext());
        // Paired with cancelInstantWakeup in onResume, so the wake-up stays scheduled only while
        // the activity is paused.
        InstantWakeupHelper.scheduleInstantWakeup(getApplicationContext());
    }

    @Override
    public void onPurchaseSuccess(String str) {
        // Adds the SKU's pack count to the stored total; for example, 3 stored plus a 5-pack gives
        // 8. onCreate reports this total in its login event.
        SharedPreferences playerPrefs = MyApplication.instance.getPlayerPrefs();
        int i = playerPrefs.getInt("iap_pack_count", 0) + BillingSkuConfig.getPackCount(str);
        playerPrefs.edit().putInt("iap_pack_count", i).apply();
        // A no-ads SKU sets both the in-memory flag and the "removed_ad" preference that onCreate
        // reads on the next launch.
        if (BillingSkuConfig.getNoAdsSkus().contains(str)) {
            this.mIsRemoveAdsUnlocked = true;
            PreferencesHelper.putBoolean(getApplicationContext(), "removed_ad", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Purchases are re-queried only when the manager reports connection state 0. A
            // NullPointerException from that query is printed and resume continues.
            if (this.mBillingManager != null && this.mBillingManager.getConnectionState() == 0) {
                try {
                    this.mBillingManager.queryPurchases();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            this.mUnityPlayer.resume();
            mIsRunning = true;
            queryUserTag(false);
        } catch (IllegalArgumentException unused) {
        } catch (UnsatisfiedLinkError unused2) {
        }
        // Sits outside the try, so the scheduled wake-up is cancelled even when resume throws.
        InstantWakeupHelper.cancelInstantWakeup(getApplicationContext());
    }

    @SuppressLint({"NewApi"})
    public void onShowSplash() {
        // Runs only once per instance, because spView is set on the first call.
        if (this.spView == null) {
            this.spView = (RelativeLayout) findViewById(R.id.splash);
            this.progressbar = (ProgressBar) findViewById(R.id.progress_loading);
            // firstPoint falls between 40 and 59. secondPoint adds 20 to 29, so it falls between
            // 60 and 88. For example, 45 then 72: the bar moves 0 to 45 over 2400 ms, and after a
            // 2200 ms delay it moves 45 to 72 over 8000 ms, overlapping the last 200 ms of the
            // first animation.
            this.firstPoint = new Random().nextInt(20) + 40;
            ValueAnimator firstAnimator = ValueAnimator.ofInt(new int[]{0, this.firstPoint}).setDuration(2400);
            firstAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            firstAnimator.addUpdateListener(new FirstStageProgressListener(this));
            firstAnimator.start();
            this.secondPoint = this.firstPoint + 20 + new Random().nextInt(10);
            this.slowAnimator = ValueAnimator.ofInt(new int[]{this.firstPoint, this.secondPoint}).setDuration(8000);
            this.slowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.slowAnimator.addUpdateListener(new ProgressAnimatorListener(this));
            this.slowAnimator.setStartDelay(2200);
            this.slowAnimator.start();
            new Handler().postDelayed(new PlaySoundRunnable(this), 100);
            this.delayHandler = new Handler();
            this.delayRunnable = new HideSplashRunnable(this);
            // If onHideSplash is never called, HideSplashRunnable runs after 20 seconds.
            this.delayHandler.postDelayed(this.delayRunnable, 20000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mUnityPlayer.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded to the player as low memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    final void playSound() {
    }

    /**
     * Starts the verify task, then posts a what=1 message carrying str2 with a 5000 ms delay, so
     * mVerifyHandler receives it on its thread after the delay.
     */
    public void verifyIap(int i, String str, String str2, BillingPurchaseHandler.PurchaseVerifyListener purchaseVerifyListener) {
        new PurchaseVerifyTask(this, i, str, str2, purchaseVerifyListener).executeAsync(new Void[0]);
        this.mVerifyListener = purchaseVerifyListener;
        Message message = new Message();
        message.what = 1;
        message.obj = str2;
        this.mVerifyHandler.sendMessageDelayed(message, 5000);
    }

    /**
     * Sets sVerifyEnabled before posting, so the flag is already true when PurchaseRunnable runs
     * on the UI thread.
     */
    public static void buyCredits(String str, String str2) {
        sVerifyEnabled = true;
        runSafelyOnUiThread(new PurchaseRunnable(str));
    }

    // Seconds derived from the last synced server time plus the time elapsed since that sync
    public static long getTimestamp(int i) {
        // Mode 1 returns -1 until the Svr pair is set. Other modes fall back to wall-clock
        // seconds.
        if (i == 1) {
            if (S1ZfU2VydmVyVGltZXN0YW1wSvr == -1) {
                return -1;
            }
            // The server value is in milliseconds and is advanced by the elapsedRealtime time
            // since the sync. For example, server 1,000,000 recorded at elapsed 500, with elapsed
            // now 2,500, gives (1,000,000 + 2,500 - 500) / 1000 = 1002.
            return (S1ZfU2VydmVyVGltZXN0YW1wSvr + SystemClock.elapsedRealtime() - S1ZfRWxhcHNlZFJlYWx0aW1lSvr) / 1000;
        } else if (S1ZfU2VydmVyVGltZXN0YW1wNew == -1) {
            return System.currentTimeMillis() / 1000;
        } else {
            return (S1ZfU2VydmVyVGltZXN0YW1wNew + SystemClock.elapsedRealtime() - S1ZfRWxhcHNlZFJlYWx0aW1lNew) / 1000;
        }
    }

    public static void logEvent(String eventName, String valueToSum, String params) {
        FacebookEventLogger.logEventWithParams(sPlayerActivity.mEventLogger, eventName, valueToSum, params);
    }

    public static String getTopAdInfo(int i) {
        return "";
    }

    public static void recordFirstWin() {
    }

    public static void queryUserTag(boolean z) {
    }

    public interface FbInfoCallback {
        void onFbInfoFailed();

        void onFbInfoReady();
    }
}
