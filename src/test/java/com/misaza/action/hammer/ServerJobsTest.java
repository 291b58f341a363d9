/*
 * Calls each server-backed bridge job against the shared server and checks what reaches the game,
 * what lands in preferences and when cached values are reused instead of refetched. start() clears
 * mLoadingTestConfig, builds the activity, settles 300 ms so startup requests finish and then
 * clears sentMessages; sent() finds a job's latest answer by its method name. Expiry and version
 * rules are tested by rewriting the stored timestamps directly and watching whether a query
 * replaces them.
 */
package com.misaza.action.hammer;

import android.os.SystemClock;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.misaza.action.hammer.adbridge.LevelBridge;
import com.misaza.action.hammer.proto.StringMessage;
import com.misaza.action.hammer.service.CachedParamsRequest;
import com.misaza.action.hammer.unityInterface.TestingConfig;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.*;

/**
 * Jobs 3 to 10 from the bridge against the stand-in server, and the rules they rest on.
 */
@RunWith(AppTestRunner.class)
public class ServerJobsTest {
    private MyApplication app;

    @Before
    public void start() throws Exception {
        // Cleared before each test; the expiry test sets it on purpose to show that non-forced
        // queries are then skipped.
        UnityPlayerActivity.mLoadingTestConfig = false;
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        app = MyApplication.instance;
        GameConsole.settle(Duration.ofMillis(300));
        UnityPlayer.sentMessages.clear();
    }

    /** The text of the last message to the game with this method, or null. */
    private static String sent(String method) {
        String found = null;
        for (String line : UnityPlayer.sentMessages) {
            // A limit of 4 splits "UnitySendMessage object method argument" so that an argument
            // containing spaces, such as JSON, stays whole. A message with no argument yields "",
            // and when a method was sent more than once the last match wins.
            String[] words = line.split(" ", 4);
            found = words[2].equals(method) ? words.length > 3 ? words[3] : "" : found;
        }
        return found;
    }

    @Test
    public void serverTimeFollowsTheServerClock() throws Exception {
        // The server timestamp field must be within 5 s of the local clock in milliseconds.
        assertEquals(System.currentTimeMillis(), UnityPlayerActivity.S1ZfU2VydmVyVGltZXN0YW1wSvr, 5000);
        long first = UnityPlayerActivity.getTimestamp(1);
        // After 10 s of app time the synced timestamp has grown by 10 s, give or take 1, and both
        // getters agree.
        GameConsole.settle(Duration.ofSeconds(10));
        assertEquals(first + 10, UnityPlayerActivity.getTimestamp(1), 1);
        assertEquals(UnityPlayerActivity.getTimestamp(1), UnityPlayerActivity.getTimestamp());
    }

    @Test
    public void testGroupConfigIsStoredAndSent() throws Exception {
        String config = UnityPlayerActivity.queryConfig(true);
        String group = new JSONObject(config).getString("group");
        assertEquals(group, UnityPlayerActivity.getTestGroup());
        // The expiry stored with the test config is 3600.
        assertEquals(3600, PreferencesHelper.getLong(app, UnityPlayerActivity.KEY_TEST_CONFIG_EXPIRE_TIME));
        boolean groupUpdate = false;
        // The group change must also be logged as a grp_update analytics event whose new_gp is the
        // new group.
        for (android.util.Pair<String, android.os.Bundle> event : FirebaseAnalytics.loggedEvents) {
            groupUpdate |= event.first.equals("grp_update") && group.equals(event.second.getString("new_gp"));
        }
        assertTrue(groupUpdate);
        GameConsole.settle(Duration.ZERO);
        assertEquals(config, sent("OnUserGroupUpdate"));
        assertEquals(config, UnityPlayerActivity.getConfig());

        UnityPlayer.sentMessages.clear();
        // TestingConfig sends the same config to BridgeChecker(Clone).
        TestingConfig.queryConfig(true);
        GameConsole.settle(Duration.ofMillis(100));
        assertTrue(UnityPlayer.sentMessages.contains("UnitySendMessage BridgeChecker(Clone) OnUserGroupUpdate " + config));
    }

    @Test
    public void userGroupComesFromTheThreeIdsSent() throws Exception {
        UnityPlayerActivity.qureyUserGroup(7, 8, 9);
        GameConsole.settle(Duration.ZERO);
        // Expected group: 'A' plus the absolute value of hashCode % 4 of the string literal, so it
        // is one of 'A' to 'D'. The literal lists the ids as 7|9|8, not in the call order 7, 8, 9.
        String group = String.valueOf((char) ('A' + Math.abs("YOUR_APP_ID|7|9|8|".hashCode() % 4)));
        assertEquals(group, new JSONObject(sent("OnUserGroupUpdate")).getString("group"));
        assertEquals(group, UnityPlayerActivity.getTestGroup());
    }

    @Test
    public void gameConfigIsFetchedLiveOrReadFromCache() throws Exception {
        // Ten positional values; the final "true" fetches live, and the same values with "false"
        // on a rebuilt activity must return the cached config unchanged. The fetched config has
        // ad_interval 45, the fifth value.
        String[] values = {"1", "12", "0", "0", "45", "3", "2", "card", "US", "0"};
        UnityPlayerActivity.getConfigString(values[0], values[1], values[2], values[3], values[4], values[5],
                values[6], values[7], values[8], values[9], "true");
        GameConsole.settle(Duration.ZERO);
        String config = UnityPlayerActivity.sPlayerActivity.mConfigString;
        assertEquals(45, new JSONObject(config).getInt("ad_interval"));
        assertTrue(UnityPlayerActivity.isVungleFucOpen());
        assertTrue(LevelBridge.isReplaceLevel(15));

        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertEquals(config, UnityPlayerActivity.getConfigString(values[0], values[1], values[2], values[3],
                values[4], values[5], values[6], values[7], values[8], values[9], "false"));
    }

    @Test
    public void activityConfigIsFetchedAndKept() throws Exception {
        assertEquals("", UnityPlayerActivity.getActCfg());
        GameConsole.settle(Duration.ZERO);
        // act_id is whole weeks since the epoch: milliseconds divided by 604800000.
        long week = System.currentTimeMillis() / (7 * 86400000L);
        assertEquals(week, new JSONObject(UnityPlayerActivity.getActCfg()).getLong("act_id"));
        // Fetching the activity config stores an expiry of 3600 under rv_expire_time.
        assertEquals(3600, PreferencesHelper.getLong(app, "rv_expire_time"));
    }

    @Test
    public void homeConfigIsSentAndKept() throws Exception {
        // Null before the fetch finishes; afterwards the sent data carries day, the whole days
        // since the epoch, and is returned as the home config.
        assertNull(UnityPlayerActivity.getHomeConfig());
        GameConsole.settle(Duration.ZERO);
        String data = sent("OnHomeConfigRefresh");
        assertEquals(System.currentTimeMillis() / 86400000L, new JSONObject(data).getLong("day"));
        assertEquals(data, UnityPlayerActivity.getHomeConfig());
    }

    @Test
    public void giftCodeVerdictComesFromTheServer() throws Exception {
        // Code ABC8 is accepted with result 1 and code ABC4 is refused with result 0.
        UnityPlayerActivity.verifyGiftCode("ABC8");
        GameConsole.settle(Duration.ZERO);
        assertEquals(1, new JSONObject(sent("OnGiftCodeVerificationCallback")).getInt("result"));
        UnityPlayerActivity.verifyGiftCode("ABC4");
        GameConsole.settle(Duration.ZERO);
        assertEquals(0, new JSONObject(sent("OnGiftCodeVerificationCallback")).getInt("result"));
    }

    @Test
    public void levelDataIsFetchedCachedAndServed() throws Exception {
        LevelBridge.requestLevelData(3);
        GameConsole.settle(Duration.ZERO);
        // The update carries only the level number; the data itself is then read from
        // getLevelData.
        assertEquals("3", sent("OnLevelInfoUpdate"));
        JSONObject level = new JSONObject(LevelBridge.getLevelData(3));
        assertEquals("3.1", level.getString("vid"));
        assertEquals(3, level.getInt("lev"));
        assertFalse(LevelBridge.isTestLevel());
    }

    @Test
    public void levelIsRefetchedOnlyWithoutItsVersionOrAfterAYear() throws Exception {
        // A second request for a level whose version is kept sends no update and leaves the data
        // as it was; a level never requested reads as "".
        LevelBridge.requestLevelData(5);
        GameConsole.settle(Duration.ZERO);
        String data = LevelBridge.getLevelData(5);
        UnityPlayer.sentMessages.clear();
        LevelBridge.requestLevelData(5);
        GameConsole.settle(Duration.ZERO);
        assertNull(sent("OnLevelInfoUpdate"));
        assertEquals(data, LevelBridge.getLevelData(5));
        assertEquals("", LevelBridge.getLevelData(6));

        // A version time 366 days old is over a year old, so the level is fetched again.
        PreferencesHelper.putLong(app, "lvl_version_time5", System.currentTimeMillis() - 366L * 86400000L);
        LevelBridge.requestLevelData(5);
        GameConsole.settle(Duration.ZERO);
        assertEquals("5", sent("OnLevelInfoUpdate"));
    }

    @Test
    public void configQueriesRefetchOnlyWhenForcedEmptyOrExpired() throws Exception {
        long now = System.currentTimeMillis();
        // Each pair holds the time key and the cached-value key, first for the test config and
        // then for the CheckRiverTask config.
        String[][] keys = {{"lst_tst_cfg_tim", "tst_cfg"}, {"rv_last_time", "key_rv_cfg"}};
        UnityPlayerActivity.getActCfg();
        GameConsole.settle(Duration.ZERO);
        for (String[] key : keys) {
            // expiry 3600 s: 3590 s old is fresh, 3610 s old is stale
            boolean[][] cases = {{false, false, false}, {false, true, true}, {true, false, true}, {false, false, true}};
            for (boolean[] c : cases) {
                long marker = now - (c[1] ? 3610 : 3590) * 1000L;
                PreferencesHelper.putLong(app, key[0], marker);
                // Only the fourth case empties the cached value, so an empty cache alone must
                // trigger a fetch.
                if (c[2] && !c[0] && !c[1]) {
                    PreferencesHelper.putString(app, key[1], "");
                }
                if (key[1].equals("tst_cfg")) {
                    UnityPlayerActivity.queryConfig(c[0]);
                } else {
                    UnityPlayerActivity.CheckRiverTask(c[0]);
                }
                GameConsole.settle(Duration.ZERO);
                // A refetch shows up as the time key no longer holding the marker.
                assertEquals(key[0] + " " + c[0] + c[1], c[2], PreferencesHelper.getLong(app, key[0]) != marker);
            }
        }
        PreferencesHelper.putLong(app, "lst_tst_cfg_tim", 0);
        PreferencesHelper.putLong(app, "rv_last_time", 0);
        // With the loading flag set, non-forced queries are skipped, so both time keys stay 0 and
        // their sum is 0.
        UnityPlayerActivity.mLoadingTestConfig = true;
        UnityPlayerActivity.queryConfig(false);
        UnityPlayerActivity.CheckRiverTask(false);
        GameConsole.settle(Duration.ZERO);
        assertEquals(0, PreferencesHelper.getLong(app, "lst_tst_cfg_tim") + PreferencesHelper.getLong(app, "rv_last_time"));
        // Forced queries run even with the flag set; it is set again before each one, and both
        // time keys then become positive.
        UnityPlayerActivity.mLoadingTestConfig = true;
        UnityPlayerActivity.queryConfig(true);
        GameConsole.settle(Duration.ZERO);
        UnityPlayerActivity.mLoadingTestConfig = true;
        UnityPlayerActivity.CheckRiverTask(true);
        GameConsole.settle(Duration.ZERO);
        assertTrue(PreferencesHelper.getLong(app, "lst_tst_cfg_tim") > 0 && PreferencesHelper.getLong(app, "rv_last_time") > 0);
    }

    @Test
    public void replaceLevelFollowsStartIntervalAndRemainder() throws Exception {
        UnityPlayerActivity activity = UnityPlayerActivity.sPlayerActivity;
        // Replacement needs level >= start_level and level % interval == remainder: 12 % 5 = 2 and
        // 17 % 5 = 2 pass, 15 % 5 = 0 and 13 % 5 = 3 fail, and 7 is below the start.
        activity.mConfigString = "{\"level_replace\":{\"enable\":1,\"start_level\":12,\"interval\":5,\"remainder\":2}}";
        assertTrue(LevelBridge.isReplaceLevel(12) && LevelBridge.isReplaceLevel(17));
        assertFalse(LevelBridge.isReplaceLevel(7) || LevelBridge.isReplaceLevel(15) || LevelBridge.isReplaceLevel(13));
        activity.mConfigString = "{\"level_replace\":{\"enable\":0,\"start_level\":10,\"interval\":5,\"remainder\":2}}";
        assertFalse(LevelBridge.isReplaceLevel(12));
        // Interval 0 turns replacement off, as do enable 0, a config without level_replace and a
        // null config.
        activity.mConfigString = "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":0,\"remainder\":0}}";
        assertFalse(LevelBridge.isReplaceLevel(12));
        activity.mConfigString = "{\"vungle_ad\":1}";
        assertFalse(LevelBridge.isReplaceLevel(12));
        activity.mConfigString = null;
        assertFalse(LevelBridge.isReplaceLevel(12));
    }

    @Test
    public void cachedParamsRequestSendsPairsAndDropsATrailingKey() throws Exception {
        // Arguments are taken as key-value pairs and the last "adi" has no value, so it is
        // dropped: lvl 20 becomes start_level 20 and adi 30 becomes ad_interval 30. readCache must
        // then return the same reply text.
        StringMessage reply = new CachedParamsRequest(app).execute("lvl", "20", "adi", "30", "adf", "1", "adi");
        JSONObject config = new JSONObject(reply.getValue()).getJSONObject("config");
        assertEquals(20, config.getJSONObject("level_replace").getInt("start_level"));
        assertEquals(30, config.getInt("ad_interval"));
        assertEquals(0, config.getInt("vungle_ad"));
        assertEquals(reply.getValue(), new CachedParamsRequest(app).readCache("").getValue());
    }
}
