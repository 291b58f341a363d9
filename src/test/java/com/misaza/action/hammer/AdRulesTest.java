/*
 * Robolectric tests of the ad mediation rules, run against a launched UnityPlayerActivity. They
 * cover candidate selection around a price floor, how cached ads compete with the preloaded floor
 * controller, cache keys and expiry in BaseAdapter, which adapter receives an mpb rewarded result,
 * slot order in AdLoader, the gap between interstitial loads, and the Unity Ads backup. Tests
 * drive UnityAdBridge or the mediation classes directly, then poll with AdsJobTest.await and
 * awaitSent, which return and clear the messages sent to the game. AdCacheManager and PreloadPool
 * are process-wide singletons, so each step sees the state left by the step before it.
 */
package com.misaza.action.hammer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.misaza.action.hammer.adbridge.UnityAdBridge;
import com.misaza.action.hammer.adbridge.UnityAdsManager;
import com.misaza.action.hammer.util.PreferencesHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.adapter.BaseAdapter;
import ad.fetch.AdFetcher;
import ads.mediation.AdCacheManager;
import ads.mediation.AdLoader;
import ads.mediation.AdSession;
import ads.mediation.CachedAd;
import ads.mediation.adapter.AmInterstitialAdapter;
import app.ads.loader.RewardLoader;
import app.ads.model.AdCandidate;
import app.ads.model.AdSlotList;
import mediation.sdk.ads.controller.AdController;
import sdk.core.ads.strategy.PreloadPool;

import static com.misaza.action.hammer.AdsJobTest.await;
import static com.misaza.action.hammer.AdsJobTest.awaitSent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class AdRulesTest {
    /**
     * The same singleton the app uses, so assertions read the app's real cache.
     */
    private final AdCacheManager cache = AdCacheManager.getInstance();
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Each test starts from a fully set-up game activity. Settling 200 ms lets queued start-up
        // work run before the test body begins.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        GameConsole.settle(Duration.ofMillis(200));
    }

    /**
     * Wraps the candidate array in a one-slot AdSlotList document and returns that slot's
     * candidates, so tests build candidates with the app's own parser. org.json accepts the
     * unquoted keys and values used here, such as unitId:p14.
     */
    private static List<AdCandidate> candidates(String json) throws Exception {
        return new AdSlotList(new JSONObject("{\"slots\":[{\"id\":1,\"candidates\":" + json + "}]}"))
                .getSlots().get(0).getCandidates();
    }

    /**
     * Joins candidate names with commas, for example "p12,p10,p8", so a whole list can be checked
     * in one assertEquals.
     */
    private static String names(List<AdCandidate> list) {
        List<String> names = new ArrayList<>();
        for (AdCandidate c : list) {
            names.add(c.getName());
        }
        return String.join(",", names);
    }

    @Test
    public void selectCandidates_takesForwardAboveAndBackwardBelowTheFloor() throws Exception {
        List<AdCandidate> list = candidates("[{unitId:p14,price:14},{unitId:p12,price:12},{unitId:p10,price:10},"
                + "{unitId:p8,price:8},{unitId:p6,price:6}]");
        // The method is private and is reached by reflection. It is called with the list, a floor
        // price and the counts 2 and 1.
        Method select = RewardLoader.class.getDeclaredMethod("selectCandidates", List.class, double.class, int.class, int.class);
        select.setAccessible(true);
        // 1002 is the key rewarded ads are cached under in these tests; loadAd(2) fills it, while
        // loadAd(1) fills 1001.
        RewardLoader loader = new RewardLoader(activity, 1002);
        // With prices 14, 12, 10, 8 and 6, a floor of 9 gives the two cheapest prices above it (12
        // and 10), then the dearest one below it (8). A floor of 10 gives 14, 12 and 8, so a price
        // equal to the floor is in neither group. A floor of 0 leaves nothing below, so only 8 and
        // 6 come back. A floor of 20 leaves nothing above, so only 14 comes back.
        assertEquals("p12,p10,p8", names((List<AdCandidate>) select.invoke(loader, list, 9.0, 2, 1)));
        assertEquals("p14,p12,p8", names((List<AdCandidate>) select.invoke(loader, list, 10.0, 2, 1)));
        assertEquals("p8,p6", names((List<AdCandidate>) select.invoke(loader, list, 0.0, 2, 1)));
        assertEquals("p14", names((List<AdCandidate>) select.invoke(loader, list, 20.0, 2, 1)));
    }

    @Test
    public void prices_dearerCacheDropsTheFloorAd_showPlaysTheFloorAdOnlyWhenNotCheaper() throws Exception {
        // await returns once any candidate is cached under 1002.
        UnityAdBridge.loadAd(2);
        await(() -> cache.getCandidate(1002) != null);
        // the floor ad (the fullscreen candidate, 9) gave way to a dearer cached one (12)
        assertNull(PreloadPool.get(1002));
        assertNull(cache.getCachedAd(1002, "am_rewarded_1002_full"));
        // the preferred backup is loaded though it is below the floor
        assertNotNull(cache.getCachedAd(1002, "fb_rewarded_1002"));

        // A separate floor controller priced 9 is built and loaded. awaitSent waits until the game
        // has been sent OnAdLoaded 2, then clears the messages.
        AdController floor = new AdController(activity, true, 1002,
                candidates("[{unitId:floor_9,network:am,adType:5,type:1,price:9,timeout:60000}]"));
        floor.load();
        awaitSent("OnAdLoaded 2");
        // After show() this controller is the one pooled under 1002, and later shows are compared
        // against it.
        floor.show();
        assertEquals(floor, PreloadPool.get(1002));
        // The cached ads that are not cheaper than the floor play first: am_rewarded_1002 is used
        // up, then adx_rewarded_1002, and the floor controller stays pooled throughout.
        UnityAdBridge.showAd(2);
        awaitSent("OnAdClosed");
        assertNull(cache.getCachedAd(1002, "am_rewarded_1002"));
        UnityAdBridge.showAd(2);
        awaitSent("OnAdClosed");
        assertNull(cache.getCachedAd(1002, "adx_rewarded_1002"));
        assertEquals(floor, PreloadPool.get(1002));
        // With only the fb backup left, which is below the floor, the floor controller plays and
        // rewards, then leaves the pool. The fb ad stays cached.
        UnityAdBridge.showAd(2);
        assertTrue(awaitSent("OnAdClosed").contains("OnAdRewarded"));
        assertNull(PreloadPool.get(1002));
        assertNotNull(cache.getCachedAd(1002, "fb_rewarded_1002"));
    }

    @Test
    public void baseAdapter_interstitialsShareKey1001_expiredAdsAreDroppedAndLoadedAgain() throws Exception {
        // Two am candidates at price 5, one with adType 1 and one with adType 5, which the steps
        // below cache under slots 1 and 1002.
        List<AdCandidate> test = candidates("[{unitId:k_am,network:am,adType:1,price:5,timeout:60000},"
                + "{unitId:k_am_r,network:am,adType:5,price:5,timeout:60000}]");
        AdCandidate am = test.get(0);
        AdSession session = new AdSession(activity, 1);
        session.setMode(1000);
        BaseAdapter adapter = BaseAdapter.createAdapter(session, 1, 1, am, false);
        assertFalse(adapter.hasCachedAd());
        // Caching through an adapter created for slot 1 files the ad under key 1001 rather than 1,
        // and hasCachedAd then finds it there.
        adapter.onAdCached(new AmInterstitialAdapter(null));
        assertNotNull(cache.getCachedAd(1001, am.getName()));
        assertNull(cache.getCachedAd(1, am.getName()));
        assertTrue(adapter.hasCachedAd());

        AdSession rewarded = new AdSession(activity, 1002);
        rewarded.setMode(1000);
        // The adapter for slot 1002 files under 1002 unchanged. The entry is then removed so it
        // does not affect later tests.
        BaseAdapter.createAdapter(rewarded, 1002, 5, test.get(1), false).onAdCached(new AmInterstitialAdapter(null));
        assertNotNull(cache.getCachedAd(1002, "k_am_r"));
        cache.removeAd(1002, cache.getCachedAd(1002, "k_am_r"));

        // An entry stamped 2000 ms in the past counts as expired here. hasCachedAd reports false,
        // and the entry can no longer be found under 1001.
        cache.storeAd(1001, new CachedAd(new AmInterstitialAdapter(null), am.getName(), 1000, 12, System.currentTimeMillis() - 2000, 1));
        assertFalse(adapter.hasCachedAd());
        assertNull(cache.getCachedAd(1001, am.getName()));
        // The same holds under any key: an expired entry under 7 is neither offered as a candidate
        // nor found by name.
        cache.storeAd(7, new CachedAd(new AmInterstitialAdapter(null), "old", 1000, 12, System.currentTimeMillis() - 2000, 1));
        assertNull(cache.getCandidate(7));
        assertNull(cache.getCachedAd(7, "old"));
    }

    @Test
    public void moPubRewardedResultGoesToTheAdapterThatLoaded() throws Exception {
        // Two mpb rewarded candidates share one 1002 session, and only the first adapter's load is
        // called, twice.
        List<AdCandidate> two = candidates("[{unitId:mpb_a,network:mpb,adType:5,price:5,timeout:60000},"
                + "{unitId:mpb_b,network:mpb,adType:5,price:5,timeout:60000}]");
        AdSession session = new AdSession(activity, 1002);
        BaseAdapter first = BaseAdapter.createAdapter(session, 1002, 5, two.get(0), false);
        BaseAdapter.createAdapter(session, 1002, 5, two.get(1), false);
        first.load();
        first.load();
        // Waits until either name is cached, then requires the result to land on mpb_a, the
        // adapter that loaded, and not on its sibling on the same network.
        await(() -> cache.getCachedAd(1002, "mpb_a") != null || cache.getCachedAd(1002, "mpb_b") != null);
        assertNotNull(cache.getCachedAd(1002, "mpb_a"));
        assertNull(cache.getCachedAd(1002, "mpb_b"));
    }

    @Test
    public void adLoaderKeepsTheSlotOrder_aNetworkThatFailsIsLeftOut() throws Exception {
        AdLoader loader = new AdLoader(activity, 1002);
        loader.load(new Handler(Looper.getMainLooper()), null);
        List<AdCandidate> walked = new ArrayList<>();
        // Polls up to 40 times at 50 ms each, draining nextAd() until it returns null. The loop
        // stops after the first round that collects anything.
        for (int i = 0; i < 40 && walked.isEmpty(); i++) {
            GameConsole.settle(Duration.ofMillis(50));
            for (AdCandidate c = loader.nextAd(); c != null; c = loader.nextAd()) {
                walked.add(c);
            }
        }
        // The walked order must equal the slot's candidate order as AdFetcher returns it.
        assertEquals(names(AdFetcher.findAdSlot(activity, 1002).getCandidates()), names(walked));

        AdSession session = new AdSession(activity, 1);
        // The dearer fb candidate at price 20 has an empty unitId. The session must still report
        // OnAdLoaded 1 through the am candidate at price 3, and must cache nothing under the empty
        // name.
        session.setCandidates(candidates("[{unitId:'',network:fb,adType:1,price:20,timeout:60000},"
                + "{unitId:t_am,network:am,adType:1,price:3,timeout:60000}]"));
        session.setMode(1000);
        session.start();
        assertTrue(awaitSent("OnAdLoaded").contains("OnAdLoaded 1"));
        assertNotNull(cache.getCachedAd(1001, "t_am"));
        assertNull(cache.getCachedAd(1001, ""));
    }

    @Test
    public void interstitialLoadsWait30s_unityAdsIsTheBackup() throws Exception {
        // The first load fills 1001. After the am ad is removed, a second load straight away
        // brings nothing back within 1 s.
        UnityAdBridge.loadAd(1);
        await(() -> cache.getCandidate(1001) != null);
        CachedAd am = cache.getCachedAd(1001, "am_interstitial_1001");
        cache.removeAd(1001, am);
        UnityAdBridge.loadAd(1);
        GameConsole.settle(Duration.ofSeconds(1));
        assertNull(cache.getCachedAd(1001, "am_interstitial_1001"));
        // Backdating last_ad_load_time by 31 s, just past the 30 s gap in the test's name, lets
        // the next load go through.
        PreferencesHelper.putLong(activity, "last_ad_load_time", System.currentTimeMillis() - 31000);
        UnityAdBridge.loadAd(1);
        await(() -> cache.getCachedAd(1001, "am_interstitial_1001") != null);
        assertNotNull(cache.getCachedAd(1001, "am_interstitial_1001"));

        // Empties 1001 by removing candidates until getCandidate returns null. isAdLoaded(1) still
        // being true means the show has to come from the backup rather than this cache.
        for (CachedAd c = cache.getCandidate(1001); c != null; c = cache.getCandidate(1001)) {
            cache.removeAd(1001, c);
        }
        assertTrue(UnityAdBridge.isAdLoaded(1));
        UnityAdBridge.showAd(1);
        assertTrue(awaitSent("OnAdClosed").contains("OnAdClosed 1"));

        // the rewarded backup plays its own placement and the game is told of the reward
        UnityAdsManager.getInstance(activity).initAndLoad(2);
        await(() -> UnityAdBridge.isAdLoaded(2));
        // Clearing 1002's cache and its pooled controller leaves the backup as the only rewarded
        // source.
        for (CachedAd c = cache.getCandidate(1002); c != null; c = cache.getCandidate(1002)) {
            cache.removeAd(1002, c);
        }
        PreloadPool.remove(1002, PreloadPool.get(1002));
        UnityAdBridge.showAd(2);
        // The reward message must reach the game before the close message.
        assertEquals("UnitySendMessage AdBridge OnAdRewarded 2|UnitySendMessage AdBridge OnAdClosed 2", awaitSent("OnAdClosed"));
    }
}
