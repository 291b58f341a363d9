/*
 * Wraps one BillingClient for an activity. The constructor builds the client with this object as
 * its purchase listener and starts connecting at once. The setup callback stores the response code
 * and, on success, tells the Listener billing is ready. Purchase flows, purchase and SKU queries,
 * and consumes are passed to the client, and their results return through onPurchasesUpdated and
 * onConsumeResponse to the same Listener. destroy sets the client to null, so other calls must not
 * follow it.
 */
package com.misaza.action.hammer.billing.client;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Connects the billing client and passes its results on to the Listener.
 */
public class BillingClientManager implements PurchasesUpdatedListener, BillingClientStateListener, ConsumeResponseListener {

    public interface Listener {
        void onBillingReady();

        /**
         * token is the consumed purchase's token, and result is the consume response code.
         */
        void onPurchaseResult(String token, int result);

        /**
         * Receives null when an update came with a non-OK code, so implementations must handle
         * null.
         */
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final Listener listener;
    private BillingClient billingClient;
    /**
     * Stays SERVICE_DISCONNECTED until setup finishes or after a disconnect.
     */
    private int connectionState = BillingClient.BillingResponse.SERVICE_DISCONNECTED;

    public BillingClientManager(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        // Connecting starts inside the constructor, so the listener must be ready to receive
        // onBillingReady before construction.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        connectionState = responseCode;
        // Only an OK setup notifies the listener; other codes are just stored for
        // getConnectionState.
        if (responseCode == BillingClient.BillingResponse.OK) {
            listener.onBillingReady();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only the state is reset here; no reconnect is started.
        connectionState = BillingClient.BillingResponse.SERVICE_DISCONNECTED;
    }

    /**
     * The setup response code of the last connection: 0 when connected.
     */
    public int getConnectionState() {
        return connectionState;
    }

    public void initiatePurchaseFlow(String sku, String skuType) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any non-OK code, a user cancel among them, reaches the listener as null instead of a
        // list.
        listener.onPurchasesUpdated(responseCode == BillingClient.BillingResponse.OK ? purchases : null);
    }

    public void queryPurchases() {
        // Queries in-app purchases only; a non-OK result is dropped without telling the listener.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            listener.onPurchasesUpdated(result.getPurchasesList());
        }
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build(), responseListener);
    }

    public void consume(String purchaseToken) {
        // The result arrives later in onConsumeResponse with the same token.
        billingClient.consumeAsync(purchaseToken, this);
    }

    @Override
    public void onConsumeResponse(int responseCode, String purchaseToken) {
        listener.onPurchaseResult(purchaseToken, responseCode);
    }

    public void destroy() {
        // The null check makes a second destroy do nothing.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
