// Stand-in for the Play Billing 1.x BillingClient: no store here, so it answers unpaid (a purchase flow ends USER_CANCELED, nothing is owned, no SKU details) unless a test has called setStoreListing or setPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<SkuDetails> storeListing = new ArrayList<SkuDetails>();
    private static final Map<String, Purchase> purchasesToGrant = new HashMap<String, Purchase>();
    private static final Map<String, Purchase> ownedPurchases = new LinkedHashMap<String, Purchase>();
    private static final Map<String, String> ownedSkuTypes = new HashMap<String, String>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Sets the store's listing: the details a SKU query can find. */
    public static synchronized void setStoreListing(List<SkuDetails> skuDetails) {
        storeListing.clear();
        storeListing.addAll(skuDetails);
    }

    /** Sets the purchase the next purchase flow for its SKU ends with; it then becomes owned. */
    public static synchronized void setPurchase(Purchase purchase) {
        purchasesToGrant.put(purchase.getSku(), purchase);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Ready turns true at once and setup always reports OK on the main looper; the real client
     * binds to the Play Store service and can report an error or call
     * onBillingServiceDisconnected, which this stub never does.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final int code = ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
        final List<SkuDetails> found = new ArrayList<SkuDetails>();
        if (ready) {
            synchronized (BillingClient.class) {
                for (SkuDetails details : storeListing) {
                    if (params.getSkusList().contains(details.getSku())) {
                        found.add(details);
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(code, code == BillingResponse.OK ? found : null);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> owned = new ArrayList<Purchase>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : ownedPurchases.values()) {
                if (skuType.equals(ownedSkuTypes.get(purchase.getPurchaseToken()))) {
                    owned.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, owned);
    }

    /**
     * No purchase screen is shown and OK is returned even when no purchase was set; the result
     * reaches the listener later on the main looper.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        final Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = purchasesToGrant.remove(params.getSku());
            if (purchase != null) {
                ownedPurchases.put(purchase.getPurchaseToken(), purchase);
                ownedSkuTypes.put(purchase.getPurchaseToken(), params.getSkuType());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) {
                    listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
                } else {
                    listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener responseListener) {
        final int code;
        if (!ready) {
            code = BillingResponse.SERVICE_DISCONNECTED;
        } else {
            synchronized (BillingClient.class) {
                ownedSkuTypes.remove(purchaseToken);
                code = ownedPurchases.remove(purchaseToken) != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(code, purchaseToken);
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub accepts a null listener and ignores the Context, while the real builder's
         * build throws when either is missing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
