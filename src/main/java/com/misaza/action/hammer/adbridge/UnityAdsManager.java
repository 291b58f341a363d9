/*
 * Wraps the Unity Ads SDK as a process-wide singleton. Placement ids are looked up through
 * AdFetcher: slot 1002 for rewarded, slot 1001 for interstitial. An empty id makes a load, show or
 * ready check do nothing or return false. The SDK is initialized once with a listener, and after
 * that loads go straight to the SDK. The listener reports back through UnityAdBridge using the
 * adType field. That field holds the last type passed to initAndLoad or showAdForType, not the
 * type of the placement that fired the event.
 */
package com.misaza.action.hammer.adbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import ad.fetch.AdFetcher;
import app.ads.core.analytics.AdAnalytics;

/**
 * Process-wide singleton; it keeps the last activity passed in.
 */
public class UnityAdsManager {
    /**
     * Guards creation of the singleton and the swap of the kept activity in getInstance.
     */
    private static final Object lock = new Object();
    private static UnityAdsManager instance;

    private static String gameId = "YOUR_UNITY_GAME_ID";

    private Activity activity;
    /**
     * Shared with the listener. A later call overwrites it, so an event from an earlier request is
     * reported with the newer type.
     */
    private int adType;

    /**
     * Static, so it belongs to the process. Once set, later calls made before the SDK is
     * initialized neither initialize again nor queue a load.
     */
    private static boolean initStarted = false;

    private UnityAdsManager(Activity activity) {
        this.activity = activity;
    }

    private String getRewardedPlacementId(){
        return AdFetcher.getUnityRewardedId(activity.getApplicationContext(), 1002);
    }

    private String getInterstitialPlacementId(){
        return AdFetcher.getUnityInterstitialId(activity.getApplicationContext(), 1001);
    }

    /**
     * The enable check uses the 1001 slot for every type, rewarded included.
     */
    private boolean isPlacementEnabled(){
        return AdFetcher.hasUnityAd(activity.getApplicationContext(), 1001);
    }

    public void loadRewardedAd(){
        String placementId = getRewardedPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        UnityAds.load(placementId);
    }

    public void loadInterstitialAd(){
        String placementId = getInterstitialPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        UnityAds.load(placementId);
    }

    public void showRewardedAd(){
        String placementId = getRewardedPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // When the placement isn't ready nothing is shown, and no failure goes to Unity.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(activity, placementId);
        }
    }

    public void showInterstitialAd(){
        String placementId = getInterstitialPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(activity, placementId);
        }
    }

    /**
     * A later non-null activity replaces the kept one, so a destroyed activity is not held.
     */
    public static UnityAdsManager getInstance(Activity activity){
        synchronized (lock){
            if(instance != null){
                if(activity != null){
                    instance.activity = activity;
                }
                return instance;
            }
            instance = new UnityAdsManager(activity);
            return instance;
        }
    }

    public void initAndLoad(int adType) {

        // When the placement is disabled, adType is left unchanged and nothing is loaded.
        if(!isPlacementEnabled()){
            return;
        }

        this.adType = adType;

        // After initialization, type 2 loads the rewarded placement and every other type loads the
        // interstitial one.
        if(UnityAds.isInitialized()){
            if(adType == 2){
                loadRewardedAd();
            }else{
                loadInterstitialAd();
            }
            return;
        }

        // Before initialization, this call only starts initialization. The requested load is not
        // made here.
        if(!initStarted){
            UnityAdsListener adsListener = new UnityAdsListener();
            UnityAds.initialize(activity, gameId, adsListener);
            initStarted = true;
        }

    }

    /**
     * Type 2 shows the rewarded placement, any other type the interstitial one.
     */
    public void showAdForType(int adType){
        this.adType = adType;
        if(adType == 2){
            showRewardedAd();
        }else{
            showInterstitialAd();
        }
    }

    /**
     * Type 2 checks the rewarded placement and any other value checks the interstitial one.
     */
    public boolean isAdReady(int adType){
        if(adType == 2){
            return isRewardedReady();
        } else {
            return isInterstitialReady();
        }
    }

    public boolean isRewardedReady(){
        String placementId = getRewardedPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        return UnityAds.isReady(placementId);
    }

    public boolean isInterstitialReady(){
        String placementId = getInterstitialPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        return UnityAds.isReady(placementId);
    }

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            UnityAdBridge.onAdLoaded(adType);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            if(adType != 2){
                // Only non-rewarded types log an impression event, with the stored type passed in
                // two argument positions.
                AdAnalytics.logEvent(activity.getApplicationContext(),"unity", "imp", placementId, adType, adType, "");
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            // Reward a user for watching the ad to completion.
            if (state == UnityAds.FinishState.COMPLETED) {
                // Skipped and errored finishes send nothing.
                UnityAdBridge.onAdRewarded(adType);
                // The reward is sent before the close, so Unity sees the reward first.
                UnityAdBridge.onAdClosed(adType);
            } else if (state == UnityAds.FinishState.SKIPPED) {

            } else if (state == UnityAds.FinishState.ERROR) {

            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }
}
