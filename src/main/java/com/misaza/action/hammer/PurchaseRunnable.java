/*
 * Runnable that starts an in-app purchase of the given SKU on the current activity.
 */
package com.misaza.action.hammer;

final class PurchaseRunnable implements Runnable {
    final String sku;

    PurchaseRunnable(String productId) {
        sku = productId;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(sku, "inapp");
    }
}
