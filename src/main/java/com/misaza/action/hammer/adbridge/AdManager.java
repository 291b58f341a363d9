/*
 * Decides whether ads can be loaded and shown, and starts loads and shows, for the integer ad
 * types that the Unity side passes in. Type 2 is the rewarded type and maps to slot 1002; most
 * other types map to slot 1001. Each request first needs a live player activity and network
 * access. It then tries the mediation cache or preload pool through RewardLoader, and
 * UnityAdsManager is the fallback or extra source. Loads of non-rewarded types are throttled by a
 * 30-second cooldown whose timestamp is kept in preferences.
 */
package com.misaza.action.hammer.adbridge;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.misaza.action.hammer.UnityPlayerActivity;
import com.misaza.action.hammer.util.PreferencesHelper;

import ads.mediation.AdCacheManager;
import ads.mediation.adapter.AdCandidate;
import app.ads.loader.RewardLoader;
import mediation.sdk.ads.controller.AdController;
import sdk.core.ads.strategy.PreloadPool;
import sdk.base.common.device.DeviceUtil;

public class AdManager {

    public static boolean isAdLoadedWhenShow(int adType) {
        return isAdLoaded(adType);
    }

    public static boolean isLoadAdOnVideoClose(int adType) {
        return true;
    }

    /**
     * Returns true only when the cached candidate comes from the "am" network and its price is
     * strictly above the floor for that slot. For example, a price equal to the floor gives false.
     */
    public static boolean isShowLoading(int adType) {
        if (getActivity() == null) {
            return false;
        }
        if (!DeviceUtil.isNetworkAvailable(getActivity())) {
            return false;
        }
        int realAdType = adType == 2 ? 1002 : 1001;
        AdCandidate candidate = AdCacheManager.getInstance().getCandidate(realAdType);
        if (candidate != null && candidate.adapter != null && TextUtils.equals(candidate.adapter.network, "am")
                && candidate.price > AdController.getPriceFloor(realAdType)){
            return true;
        }
        return false;
    }

    public static void loadAd(int adType) {
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        if (!DeviceUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        // Only non-rewarded types go through the cooldown in scheduleAd. Type 2 always starts a
        // fresh RewardLoader for slot 1002.
        if(adType != 2) {
            AdManager.scheduleAd(adType);
        }else{
            RewardLoader loader = new RewardLoader(activity, 1002);
            loader.scheduleLoad();
        }
        // Unity Ads is asked to load too, whether or not the mediation load was skipped by the
        // cooldown.
        UnityAdsManager unityAdsManager = UnityAdsManager.getInstance(activity);
        unityAdsManager.initAndLoad(adType);
    }

    public static boolean showAd(int adType) {
        Activity activity = getActivity();
        if(activity == null){
            return false;
        }
        if (!DeviceUtil.isNetworkAvailable(getActivity())) {
            return false;
        }
        // Here only type 2 is remapped, to 1002; any other value reaches RewardLoader as given.
        int realAdType = adType == 2 ? 1002 : adType;
        if(hasPreloadedAd(adType)){
            RewardLoader loader = new RewardLoader(activity, realAdType);
            // The result is whatever RewardLoader reports. Unity Ads is not tried when a preloaded
            // ad exists, even if this returns false.
            return loader.showRewardedAd(realAdType);
        }else{
            UnityAdsManager unityAdsManager = UnityAdsManager.getInstance(activity);
            if(unityAdsManager.isAdReady(adType)){
                unityAdsManager.showAdForType(adType);
                return true;
            }
        }
        return false;
    }

    /**
     * The preload pool is checked first, then the mediation cache. Either one counts as an ad
     * being available.
     */
    private static boolean hasPreloadedAd(int adType){
        Activity activity = getActivity();
        if(activity == null){
            return false;
        }
        if (!DeviceUtil.isNetworkAvailable(getActivity())) {
            return false;
        }
        int realAdType = adType == 2 ? 1002 : 1001;
        if(PreloadPool.get(realAdType) != null){
            return true;
        }
        return AdCacheManager.getInstance().getCandidate(realAdType) != null;
    }

    public static boolean isAdLoaded(int adType) {
        if(hasPreloadedAd(adType)){
            return true;
        }
        UnityAdsManager unityAdsManager = UnityAdsManager.getInstance(getActivity());
        return unityAdsManager.isAdReady(adType);
    }

    private static long getLastAdLoadTime(){
        return PreferencesHelper.getLong(getActivity(),"last_ad_load_time");
    }

    private static boolean isLoadCooldownElapsed(){
        long lastLoadTime = getLastAdLoadTime();

        // The cooldown is 30 * 1000 = 30000 ms and the test is strict. A call exactly 30000 ms
        // after the last load still counts as cooling down.
        if (System.currentTimeMillis() - lastLoadTime > 30*1000L) {
            return true;
        }
        return false;
    }

    private static void saveAdLoadTime(){
        PreferencesHelper.putLong(getActivity(),"last_ad_load_time",System.currentTimeMillis());
    }

    private static void scheduleAd(int adType){
        // Inside the cooldown no new load starts. If an ad is already available, Unity is told so
        // after 3000 ms. The no-argument Handler binds to the calling thread's Looper, which
        // loadAd reaches through the UI thread.
        if(!isLoadCooldownElapsed()){
            if(AdManager.isAdLoaded(adType)){
                Handler handler = new Handler();
                handler.postDelayed(new AdLoadedRunnable(adType),3000L);
            }

            return;
        }
        RewardLoader loader = new RewardLoader(getActivity(),adType);
        loader.scheduleLoad();
        // The time is saved after the load is scheduled, so the next 30 s window starts from this
        // request.
        saveAdLoadTime();
    }

    /**
     * Reads the static player activity, which may be null. The public methods check for that
     * before doing any work.
     */
    private static Activity getActivity() {
        return UnityPlayerActivity.sPlayerActivity;
    }
}
