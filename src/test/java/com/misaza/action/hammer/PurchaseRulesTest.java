/*
 * Checks the verification rules behind a purchase through InAppPurchaseJobTest.buy, each test
 * starting from a freshly built activity settled for 200 ms. Tokens ending in .pending or
 * .refunded set up the states the comments name, and the order id prefix and earlier outcomes
 * change the verdict. Two tests also cover a server that never answers and an activity rebuilt
 * after a purchase was credited.
 */
package com.misaza.action.hammer;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import static com.misaza.action.hammer.InAppPurchaseJobTest.buy;
import static com.misaza.action.hammer.InAppPurchaseJobTest.packCount;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PurchaseRulesTest {
    /**
     * Message prefixes; a test appends the sku, so each expected string names the product the
     * verdict is for.
     */
    private static final String OK = "UnitySendMessage PaymentController PaymentSuccess ";
    private static final String FAIL = "UnitySendMessage PaymentController PaymentFailure ";

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GameConsole.settle(Duration.ofMillis(200));
    }

    @Test
    public void verificationOutcomes_byStateTypeAndOrder() throws Exception {
        // consumables (verify type 2, paymentState): paid; pending from Play (GPA) counts, else fails
        assertEquals(OK + "credits_small", buy("credits_small", "v1", "GPA.1"));
        // The next two buys differ only in the order id prefix, and only the first pending
        // purchase is credited.
        assertEquals(OK + "credits_small", buy("credits_small", "v2.pending", "GPA.2"));
        assertEquals(FAIL + "credits_small", buy("credits_small", "v3.pending", "XYZ.3"));
        // non-consumable (verify type 1, consumptionState): refunded is a cheat, consumed at the store
        assertEquals(FAIL + "remove_ads_pack|" + FAIL, buy("remove_ads_pack", "v4.refunded", "GPA.4"));
        // after a cheat even a Play pending purchase fails
        assertEquals(FAIL + "credits_small", buy("credits_small", "v5.pending", "GPA.5"));
        // A refunded consumable fails as well.
        assertEquals(FAIL + "credits_large", buy("credits_large", "v6.refunded", "GPA.6"));
    }

    @Test
    public void noAnswerIn5s_timesOutOnce() throws Exception {
        assertEquals(OK + "credits_small", buy("credits_small", "t1", "GPA.1"));
        int count = packCount();
        // Port 0 picks a free port; the socket accepts connections through its backlog but never
        // reads or answers, so a request to it hangs until the app gives up.
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        String url = System.getProperty("server.url");
        // The next request goes to the silent socket; the old URL is kept so it can be restored.
        System.setProperty("server.url", "http://127.0.0.1:" + silent.getLocalPort());
        try {
            // No answer within buy's 200 ms.
            assertEquals("", buy("credits_medium", "t2", "GPA.2"));
            // 200 ms plus 4600 ms is 4.8 s, still inside the 5 s wait, so nothing has been sent
            // yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
            assertEquals("", String.join("|", UnityPlayer.sentMessages));
            // 300 ms more makes 5.1 s, past the limit: exactly one success is sent and the pack
            // count grows by 3.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(OK + "credits_medium", String.join("|", UnityPlayer.sentMessages));
            assertEquals(count + 3, packCount());
        } finally {
            // Restored even if an assertion failed, so later tests reach the shared server again;
            // the final settle lets any waiting background task end.
            System.setProperty("server.url", url);
            silent.close();
            GameConsole.settle(Duration.ZERO);
        }
    }

    @Test
    public void aConsumableIsCreditedOnce_evenWhenTheActivityIsRecreated() throws Exception {
        assertEquals(OK + "credits_large", buy("credits_large", "c1", "GPA.1"));
        int count = packCount();
        // Rebuilding the activity must not credit the same consumable again, so the pack count
        // stays as it was after the first credit.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GameConsole.settle(Duration.ofMillis(200));
        assertEquals(count, packCount());
    }
}
