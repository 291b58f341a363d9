/*
 * Drives a purchase end to end: the store listing and the next purchase are seeded on
 * BillingClient, buyCredits is called, and the PaymentController messages and the stored pack
 * count are read back. buy and packCount are also used by PurchaseRulesTest.
 */
package com.misaza.action.hammer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 11: the game buys through the store stand-in; a purchase is verified with the server.
 */
@RunWith(AppTestRunner.class)
public class InAppPurchaseJobTest {

    /**
     * Clears the recorded messages first, so the result holds only this purchase's answers joined
     * by "|", such as "a|b" for two messages. A null token seeds no purchase, so the buy fails;
     * otherwise the purchase JSON carries the sku, token and order id. The purchase then gets 200
     * ms of app time plus background work to finish.
     */
    static String buy(String sku, String token, String orderId) throws Exception {
        UnityPlayer.sentMessages.clear();
        if (token != null) {
            BillingClient.setPurchase(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token
                    + "\",\"orderId\":\"" + orderId + "\"}", "sig"));
        }
        UnityPlayerActivity.buyCredits(sku);
        GameConsole.settle(Duration.ofMillis(200));
        return String.join("|", UnityPlayer.sentMessages);
    }

    static int packCount() {
        // Reads the pack count from the player prefs, 0 if it was never written.
        return MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
    }

    @Test
    public void buyCredits_unpaidFails_paidIsVerifiedCountedAndNoAdsKept() throws Exception {
        // The listing is seeded before the activity is built, and only credits_small is listed, so
        // credits_large has no price.
        BillingClient.setStoreListing(Collections.singletonList(
                new SkuDetails("{\"productId\":\"credits_small\",\"price\":\"$0.99\"}")));
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GameConsole.settle(Duration.ofMillis(200));
        assertEquals("$0.99", UnityPlayerActivity.getSkuPrice("credits_small"));
        assertEquals("credits_small", UnityPlayerActivity.getSkuDetails("credits_small").getSku());
        assertNull(UnityPlayerActivity.getSkuPrice("credits_large"));

        assertEquals("UnitySendMessage PaymentController PaymentFailure ", buy("credits_small", null, null));
        assertEquals("UnitySendMessage PaymentController PaymentSuccess credits_medium",
                buy("credits_medium", "tok-m", "GPA.1"));
        // The pack count goes to 3 after credits_medium and to 4 after remove_ads.
        assertEquals(3, packCount());
        assertEquals("UnitySendMessage PaymentController PaymentSuccess remove_ads", buy("remove_ads", "tok-r", "GPA.2"));
        assertEquals(4, packCount());
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());

        // A freshly built activity must still see the unlock, both in the removed_ad preference
        // and through getRemoveAdsUnlocked.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertTrue(PreferencesHelper.getBoolean(MyApplication.instance, "removed_ad", false));
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
    }
}
