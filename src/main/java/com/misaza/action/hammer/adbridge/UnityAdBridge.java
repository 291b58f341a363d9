/*
 * Static entry points for the Unity game. Queries are answered at once through AdManager on the
 * caller's thread. Load, show and log requests go to the player activity's UI thread, each wrapped
 * in SafeRunnable. Outcomes go back to the Unity GameObject "AdBridge" through UnitySendMessage,
 * with the ad type sent as a decimal string, for example 2 becomes "2".
 */
package com.misaza.action.hammer.adbridge;

import android.app.Activity;

import com.misaza.action.hammer.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import sdk.core.ads.flow.transfer.TransferFlowConfig;
import base.core.common.util.AppUtils;

/**
 * 所有广告逻辑都通过UnityPlayer来做。broadcast msg api: GameObject:AdBridge =>
 * unityPlayer can call: OnAdClicked, OnAdFailure, OnAdClosed,
 * OnAdRewarded,OnAdLoaded, OnNewPkgInstalled
 */
public class UnityAdBridge {

    public static boolean isAdLoadedWhenShow(int adType) {
        return AdManager.isAdLoadedWhenShow(adType);
    }

    public static boolean isLoadAdOnVideoClose(int adType) {
        return AdManager.isLoadAdOnVideoClose(adType);
    }

    public static boolean isShowLoading(int adType) {
        return AdManager.isShowLoading(adType);
    }

    /**
     * Returns the ads text from TransferFlowConfig, built from the AppUtils context.
     */
    public static String getTransferFlowAds() {
        return TransferFlowConfig.getInstance(AppUtils.get()).getAds();
    }

    public static void loadAd(int adType) {
        runSafelyOnUiThread(new LoadAdRunnable(adType));
    }

    /**
     * With no player activity the task is dropped silently and the caller gets no failure
     * callback. SafeRunnable keeps an exception in the task from crashing the UI thread.
     */
    private static void runSafelyOnUiThread(Runnable task){
        Activity act = UnityPlayerActivity.sPlayerActivity;
        if (act == null){
            return;
        }
        act.runOnUiThread(new SafeRunnable(task));
    }

    public static void showAd(int adType) {
        runSafelyOnUiThread(new ShowAdRunnable(adType));
    }

    public static void logMsg(String text) {
        runSafelyOnUiThread(new LogRunnable(text));
    }

    public static boolean isAdLoaded(int adType) {

        return AdManager.isAdLoaded(adType);
    }

    /**
     * The package name goes to Unity unchanged, as the message argument.
     */
    public static void onNewPkgInstalled(String pkgName) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnNewPkgInstalled", pkgName);
    }

    public static void onAdLoaded(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdLoaded", String.valueOf(adType));
    }

    public static void onAdRewarded(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdRewarded", String.valueOf(adType));
    }

    public static void onAdClosed(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClosed", String.valueOf(adType));
    }

    public static void onAdClicked(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClicked", String.valueOf(adType));
    }

    public static void onAdFailure(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdFailure", String.valueOf(adType));
    }
}
