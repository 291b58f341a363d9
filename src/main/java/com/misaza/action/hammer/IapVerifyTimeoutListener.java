/*
 * Receives the verifyIap result for a consumable purchase sent by verifyAndConsume, where extra
 * holds the order ID. Unlike the non-consumable listener, it never consumes a token or writes
 * skuByToken. Success reports the purchase, and a cheat result reports failure and sets
 * verifyFailed. A timeout succeeds unless verifyFailed is set or the order ID is non-empty without
 * the GPA prefix.
 */
package com.misaza.action.hammer;

import android.text.TextUtils;

import com.misaza.action.hammer.analytics.AnalyticsHelper;

class IapVerifyTimeoutListener implements BillingPurchaseHandler.PurchaseVerifyListener {

    final String sku;
    final BillingPurchaseHandler handler;
    final String extra;

    IapVerifyTimeoutListener(BillingPurchaseHandler billingPurchaseHandler, String purchaseSku,
                             String purchaseExtra) {
        handler = billingPurchaseHandler;
        sku = purchaseSku;
        extra = purchaseExtra;
    }

    @Override
    public void onVerifySuccess(String token, int transactionId) {
        handler.handlePurchaseSuccess(sku);
        AnalyticsHelper.sendRealTimeEvents("verification", "valid",
                sku + "@" + token + "@" + extra + "@" + transactionId);
        handler.verifyFailed = false;
    }

    @Override
    public void onVerifyCheat(String token, int transactionId) {
        handler.notifyPurchaseFailure(sku);
        handler.verifyFailed = true;
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating",
                sku + "@" + token + "@" + extra + "@" + transactionId);
    }

    @Override
    public void onVerifyTimeout(String token) {
        // verifyFailed may have been set by either listener type, since both write the same
        // handler field.
        if (handler.verifyFailed
                || (!TextUtils.isEmpty(extra) && !extra.startsWith("GPA"))) {
            handler.notifyPurchaseFailure(sku);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail",
                    sku + "@" + token + "@" + extra);
        } else {
            handler.handlePurchaseSuccess(sku);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", sku
                    + "@" + token + "@" + extra);
        }
    }
}
