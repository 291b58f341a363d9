/*
 * Bridges Play Billing callbacks to the Unity side. onPurchasesUpdated routes each purchase by
 * SKU: consumable ones go through verifyAndConsume and the others through processPurchase. When
 * UnityPlayerActivity.sVerifyEnabled is set, both hand the purchase to verifyIap with a verify
 * listener, which later calls back into handlePurchaseSuccess or notifyPurchaseFailure. Results
 * reach Unity as PaymentSuccess or PaymentFailure messages to PaymentController, and the handler
 * and its listeners share skuByToken, verifyFailed and the pause flag.
 */
package com.misaza.action.hammer;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.misaza.action.hammer.analytics.AnalyticsHelper;
import com.misaza.action.hammer.billing.BillingSkuConfig;
import com.misaza.action.hammer.billing.client.BillingCallbacks;
import com.misaza.action.hammer.billing.client.BillingClientManager;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.android.billingclient.api.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingPurchaseHandler implements BillingClientManager.Listener {

    public interface PurchaseVerifyListener {
        void onVerifySuccess(String token, int code);

        void onVerifyCheat(String token, int code);

        void onVerifyTimeout(String token);
    }

    BillingCallbacks billingHost;
    /**
     * Created lazily by processPurchase and filled there or by IapVerifyPurchaseListener;
     * onPurchaseResult uses it to map a token back to its SKU.
     */
    HashMap<String, String> skuByToken;
    /**
     * Loaded once from the player preferences and saved again after each addition, so a recorded
     * token is skipped even after a restart.
     */
    private Set<String> consumedTokens;
    private boolean consumePaused;
    private ArrayList<String> verifyingTokens;
    /**
     * A verify listener sets this to true after a cheat result and to false after a success; while
     * it is true, a timeout counts as a failure.
     */
    boolean verifyFailed;

    public BillingPurchaseHandler(BillingCallbacks host) {
        billingHost = host;
    }

    public void pauseConsume() {
        consumePaused = true;
    }

    public void resumeConsume() {
        consumePaused = false;
    }

    /**
     * Sends PaymentSuccess only when consuming is paused or the SKU is not consumable, so a
     * consumable SKU with consuming not paused sends nothing here. For a consumable SKU the pause
     * flag is then cleared: a consumable purchase made while paused sends success once and leaves
     * the flag false.
     */
    private void consumeSku(String sku) {
        boolean isConsumable = BillingSkuConfig.getConsumableSkus().contains(sku);
        if (consumePaused || !isConsumable) {
            String data = sku;
            AnalyticsHelper.sendRealTimeEvents("pay", data, "consume");
            UnityPlayer.UnitySendMessage("PaymentController", "PaymentSuccess", data);
        }
        if (isConsumable) {
            resumeConsume();
        }
    }

    /**
     * consumeSku runs before the host callback, so any Unity message and any change to the pause
     * flag come before onPurchaseSuccess.
     */
    final void handlePurchaseSuccess(final String sku) {
        consumeSku(sku);
        billingHost.onPurchaseSuccess(sku);
    }

    @Override
    public void onBillingReady() {
        billingHost.notifyBillingManagerReady();
    }

    /**
     * Result 0 with a token found in skuByToken counts as success. Any other result, a map not yet
     * created, or an unknown token sends PaymentFailure with an empty SKU.
     */
    @Override
    public void onPurchaseResult(String token, int result) {
        HashMap<String, String> skuCache;
        if (result == 0 && (skuCache = this.skuByToken) != null) {
            String sku = skuCache.get(token);
            if (sku != null) {
                handlePurchaseSuccess(sku);
                return;
            }
        }
        notifyPurchaseFailure("");
    }

    /**
     * A null or empty list sends PaymentFailure only while consuming is paused, and otherwise does
     * nothing. For two purchases, productIds becomes "a,b,", and it is logged once after all
     * purchases are routed.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> gpPurchases) {
        String productIds = "";
        if (gpPurchases == null || gpPurchases.size() == 0) {
            if (consumePaused) {
                notifyPurchaseFailure("");
            }
            return;
        }

        for (Purchase gpPurchase : gpPurchases) {
            String sku = gpPurchase.getSku();
            String token = gpPurchase.getPurchaseToken();
            productIds = productIds + sku + ",";
            if (BillingSkuConfig.getConsumableSkus().contains(sku)) {
                verifyAndConsume(sku, token, gpPurchase.getOrderId());
            } else {
                processPurchase(sku, token, gpPurchase.getOrderId());
            }
        }
        if (!TextUtils.isEmpty(productIds)) {
            AnalyticsHelper.sendRealTimeEvents("pay", "onPurchasesUpdated", productIds);
        }
    }

    /**
     * The SKU may be empty, as in onPurchaseResult; the pause flag is cleared in either case.
     */
    public void notifyPurchaseFailure(String sku) {
        UnityPlayer.UnitySendMessage("PaymentController", "PaymentFailure", sku);
        resumeConsume();
    }

    /**
     * Without verification, the token is recorded and handled at once: an unknown SKU is consumed,
     * and a known no-ads SKU unlocks ad removal on the live activity and in the stored preference,
     * with no PaymentSuccess sent. With verification, each token goes once to verifyIap with type
     * 1.
     */
    public void processPurchase(String sku, String token, String orderId) {
        // Created before either branch, so the verify listener can put into it without a null
        // check.
        if (skuByToken == null) {
            skuByToken = new HashMap<String, String>();
        }

        if (!UnityPlayerActivity.sVerifyEnabled) {
            skuByToken.put(token, sku);
            if (!BillingSkuConfig.isKnownSku(sku)) {
                billingHost.getBillingManager().consume(token);
            } else {
                if (BillingSkuConfig.getNoAdsSkus().contains(sku)) {
                    UnityPlayerActivity own = UnityPlayerActivity.sPlayerActivity;
                    if (own != null) {
                        own.mIsRemoveAdsUnlocked = true;
                    }
                    // Stored as well as set on the activity, so the unlock is kept even when no
                    // activity instance exists.
                    PreferencesHelper.putBoolean(MyApplication.instance, "removed_ad", true);
                }
            }
            return;
        }

        if (verifyingTokens == null) {
            verifyingTokens = new ArrayList<String>();
        } else if (verifyingTokens.contains(token)) {
            return;
        }
        verifyingTokens.add(token);
        AnalyticsHelper.sendRealTimeEvents("verification", "check",
                sku + "@" + token + "@" + orderId);
        UnityPlayerActivity.sPlayerActivity.verifyIap(1, sku, token, new IapVerifyPurchaseListener(
                this, sku, orderId));
    }

    /**
     * Without verification, a consumable SKU succeeds at once and no token is recorded. With
     * verification, the token is recorded and saved before verifyIap with type 2 is called, so it
     * stays marked even if verification fails or times out.
     */
    private void verifyAndConsume(String sku, String token, String orderId) {
        if (!UnityPlayerActivity.sVerifyEnabled) {
            handlePurchaseSuccess(sku);
            return;
        }

        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        String tokenKey = "iap_consumed_tokens";
        if (consumedTokens == null) {
            // Copy: the set returned by getStringSet must not be modified.
            consumedTokens = new HashSet<>(prefs.getStringSet(tokenKey, new HashSet<>()));
        }
        if (consumedTokens.contains(token)) {
            return;
        }

        consumedTokens.add(token);
        // apply writes asynchronously, but the in-memory set already holds the token, so later
        // calls in this process skip it at once.
        prefs.edit().putStringSet(tokenKey, consumedTokens).apply();
        AnalyticsHelper.sendRealTimeEvents("verification", "check",
                sku + "@" + token + "@" + orderId);
        UnityPlayerActivity.sPlayerActivity.verifyIap(2, sku, token,
                new IapVerifyTimeoutListener(this, sku, orderId));
    }
}
