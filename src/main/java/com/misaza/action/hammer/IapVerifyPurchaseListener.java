/*
 * Receives the verifyIap result for a non-consumable purchase sent by processPurchase, where extra
 * holds the order ID. On success it records the token and then consumes an unknown SKU or reports
 * a known one as purchased. A cheat result consumes the token and reports failure, and a timeout
 * falls back to success or failure by the rule below. Success and cheat also update the handler's
 * shared verifyFailed flag.
 */
package com.misaza.action.hammer;

import android.text.TextUtils;

import com.misaza.action.hammer.analytics.AnalyticsHelper;
import com.misaza.action.hammer.billing.BillingSkuConfig;

class IapVerifyPurchaseListener implements BillingPurchaseHandler.PurchaseVerifyListener {

    final String sku;
    final String extra;
    final BillingPurchaseHandler handler;

    IapVerifyPurchaseListener(BillingPurchaseHandler purchaseHandler, String purchaseSku, String purchaseExtra) {
        handler = purchaseHandler;
        sku = purchaseSku;
        extra = purchaseExtra;
    }

    @Override
    public void onVerifySuccess(String token, int transactionId) {
        // skuByToken cannot be null here, because processPurchase creates it before starting
        // verification.
        handler.skuByToken.put(token, sku);
        if (!BillingSkuConfig.isKnownSku(sku)) {
            handler.billingHost.getBillingManager().consume(token);
        } else {
            handler.handlePurchaseSuccess(sku);
        }
        AnalyticsHelper.sendRealTimeEvents("verification", "valid",
                sku + "@" + token + "@" + extra + "@" + transactionId);
        handler.verifyFailed = false;
    }

    @Override
    public void onVerifyCheat(String token, int transactionId) {
        handler.billingHost.getBillingManager().consume(token);
        handler.notifyPurchaseFailure(sku);
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating",
                sku + "@" + token + "@" + extra + "@" + transactionId);
        handler.verifyFailed = true;
    }

    @Override
    public void onVerifyTimeout(String token) {
        // A timeout fails if verifyFailed is set or if the order ID is non-empty without the GPA
        // prefix. For example, "XYZ1" fails, while "GPA.1" or an empty ID succeeds.
        if (handler.verifyFailed
                || (!TextUtils.isEmpty(extra) && !extra.startsWith("GPA"))) {
            handler.notifyPurchaseFailure(sku);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail",
                    sku + "@" + token + "@" + extra);
        } else {
            handler.skuByToken.put(token, sku);
            if (!BillingSkuConfig.isKnownSku(sku)) {
                handler.billingHost.getBillingManager().consume(token);
            } else {
                handler.handlePurchaseSuccess(sku);
            }
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ",
                    sku + "@" + token + "@" + extra);
        }
    }
}
