/*
 * End-to-end Robolectric test of the game's two ad slots through UnityAdBridge. It loads and shows
 * the rewarded slot, then the interstitial. It checks the exact messages recorded in
 * UnityPlayer.sentMessages and the impression lines logged under the AdAnalytics tag. AdRulesTest
 * reuses its await and awaitSent helpers.
 */
package com.misaza.action.hammer;

import com.misaza.action.hammer.adbridge.UnityAdBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.mediation.AdCacheManager;
import ads.mediation.CachedAd;
import ads.mediation.adapter.AmInterstitialAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 12: the game loads and shows the rewarded and the interstitial slot through the network
 * stand-ins.
 */
@RunWith(AppTestRunner.class)
public class AdsJobTest {

    /** Settles until done (at most about 15 s), then returns and clears what the game was sent. */
    static String await(BooleanSupplier done) throws Exception {
        // At most 40 rounds of settle(100 ms), which is 4 s of settle time. The condition is
        // checked before each round, so a condition that is already true settles nothing.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            GameConsole.settle(Duration.ofMillis(100));
        }
        // Joins the messages with "|" and clears them, so each call returns only what arrived
        // since the last one. A timeout is not reported; callers see it as a failed assertion on
        // the returned text.
        String sent = String.join("|", UnityPlayer.sentMessages);
        UnityPlayer.sentMessages.clear();
        return sent;
    }

    static String awaitSent(String text) throws Exception {
        // Waits until the joined text contains the substring. The whole joined text is returned,
        // so earlier messages such as OnAdRewarded come back with it.
        return await(() -> String.join("|", UnityPlayer.sentMessages).contains(text));
    }

    @Test
    public void loadAndShow_rewardedAndInterstitial() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GameConsole.settle(Duration.ofMillis(200));
        // Clears the start-up messages so the load checks see only ad traffic.
        UnityPlayer.sentMessages.clear();

        UnityAdBridge.loadAd(2);
        assertTrue(await(() -> AdCacheManager.getInstance().getCandidate(1002) != null).contains("AdBridge OnAdLoaded 2"));
        assertTrue(UnityAdBridge.isAdLoaded(2));
        assertTrue(UnityAdBridge.isShowLoading(2));
        UnityAdBridge.showAd(2);
        // A rewarded show must send OnAdRewarded and then OnAdClosed, each followed by a number.
        assertTrue(awaitSent("OnAdClosed").matches("UnitySendMessage AdBridge OnAdRewarded \\d+\\|UnitySendMessage AdBridge OnAdClosed \\d+"));

        UnityAdBridge.loadAd(1);
        assertTrue(await(() -> AdCacheManager.getInstance().getCandidate(1001) != null).contains("AdBridge OnAdLoaded 1"));
        assertTrue(UnityAdBridge.isAdLoaded(1));
        CachedAd best = AdCacheManager.getInstance().getCandidate(1001);
        // The best interstitial candidate is expected to be the am one.
        assertEquals("am_interstitial_1001", best.name);
        UnityAdBridge.showAd(1);
        assertEquals("UnitySendMessage AdBridge OnInterstitialAdClose 1", awaitSent("OnInterstitialAdClose"));
        ((AmInterstitialAdapter) best.adapter).notifyResult();
        assertEquals("UnitySendMessage AdBridge OnAdClk ", awaitSent("OnAdClk"));

        String logged = ShadowLog.getLogsForTag("AdAnalytics").toString();
        // Both shown ads must leave impression lines that start with am,imp and the ad's name; the
        // interstitial line carries 1 after its name.
        assertTrue(logged, logged.contains("am,imp,am_rewarded_1002,") && logged.contains("am,imp,am_interstitial_1001,1,"));
    }
}
