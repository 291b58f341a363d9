package com.misaza.action.hammer.billing.client;

/**
 * What the billing flow needs from the activity that hosts it.
 */
public interface BillingCallbacks {
    BillingClientManager getBillingManager();

    void notifyBillingManagerReady();

    void onPurchaseSuccess(String sku);
}
