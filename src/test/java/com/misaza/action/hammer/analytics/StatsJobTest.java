/*
 * Robolectric tests of the app's stats reporting: each starts UnityPlayerActivity, drives app code
 * (activities, SyncService and SyncServiceJbS, an install-referrer broadcast, StatReporter and
 * AnalyticsHelper calls), then checks the posts the shared AppTestRunner.SERVER received, by path
 * and text. The server object is static, so posts from earlier tests in the same process stay in
 * its list; tests that can follow others read a count before acting and assert on the difference.
 * Waits go through await, which lets GameConsole.settle run pending work between checks.
 */
package com.misaza.action.hammer.analytics;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.appevents.AppEventsLogger;
import com.misaza.action.hammer.AppTestRunner;
import com.misaza.action.hammer.GameConsole;
import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.UnityPlayerActivity;
import com.misaza.action.hammer.service.SyncService;
import com.misaza.action.hammer.service.SyncServiceJbS;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import lib.core.analytics.SelfAnalytics;
import server.GameServer;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class StatsJobTest {

    /**
     * Counts posts whose path equals the given one exactly and whose toString contains the text; a
     * post counts once even if the text occurs in it twice.
     */
    private static int count(String path, String text) {
        int n = 0;
        for (GameServer.Post post : AppTestRunner.SERVER.getPosts()) {
            n += post.path.equals(path) && post.toString().contains(text) ? 1 : 0;
        }
        return n;
    }

    /** Lets the app work until the server has got at least n such posts; returns how many it got. */
    static int await(String path, String text, int n) throws Exception {
        // At most 40 settle rounds of zero duration, stopping early once n is reached; the
        // returned count can be below n after the last round or above n if more arrived, so
        // callers assert on it.
        for (int i = 0; i < 40 && count(path, text) < n; i++) {
            GameConsole.settle(Duration.ZERO);
        }
        return count(path, text);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.instance);
    }

    @Test
    public void firstActivitySendsLoginStatsAndGameEventsAreLogged() throws Exception {
        // Two activity starts, yet the asserts below expect exactly one session post and one login
        // event, so a second start must not send them again.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // once a process, whichever test starts the first activity
        await(StatReporter.SESSION_PATH, "agf=", 1);
        await(SelfAnalytics.PATH, "\"action\":\"login\"", 1);
        // A further second of settling gives a late duplicate time to arrive before the exact
        // counts are checked.
        GameConsole.settle(Duration.ofSeconds(1));
        assertEquals(1, count(StatReporter.SESSION_PATH, "agf="));
        assertEquals(1, count(SelfAnalytics.PATH, "\"action\":\"login\""));

        // Clears the logger's recorded list so indexes 0 and 1 below are this test's two events.
        AppEventsLogger.loggedEvents.clear();
        UnityPlayerActivity.logEvent("level_done");
        // The value string "2.5" is expected as valueToSum 2.5, and the JSON parameter 7 as the
        // string "7" in the parameters bundle.
        UnityPlayerActivity.logEvent("level_score", "2.5", "{\"level\":7}");
        assertEquals("level_done", AppEventsLogger.loggedEvents.get(0).name);
        assertEquals(2.5, AppEventsLogger.loggedEvents.get(1).valueToSum, 0);
        assertEquals("7", AppEventsLogger.loggedEvents.get(1).parameters.getString("level"));
        assertTrue(UnityPlayerActivity.isUserBehaviorLogEnable());
    }

    @Test
    public void syncJobSendsOnlineLogAndReachAndResendsKeptReferrer() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        JobScheduler jobs = (JobScheduler) MyApplication.instance.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Starting the activity must already have scheduled the job with id 8888.
        assertNotNull(jobs.getPendingJob(8888));
        // commit writes synchronously, so the kept referrer is in place before the job runs and is
        // expected to be resent by it.
        prefs().edit().putString("INSTALL_REFERRER", "utm_source=sync_job").commit();
        // Baselines taken here because earlier tests may already have sent pings and reach events.
        int pings = count(StatReporter.PING_PATH, "agf=");
        int reaches = count(SelfAnalytics.PATH, "\"action\":\"reach\"");

        // The job is run directly with null parameters instead of waiting for the scheduler.
        Robolectric.buildService(SyncServiceJbS.class).create().get().onStartJob(null);
        assertEquals(pings + 1, await(StatReporter.PING_PATH, "agf=", pings + 1));
        // Only "more than before" is required, since reach may be posted more than once.
        assertTrue(await(SelfAnalytics.PATH, "\"action\":\"reach\"", reaches + 1) > reaches);
        assertEquals(1, await(StatReporter.REFERRER_PATH, "refer=utm_source=sync_job", 1));
    }

    @Test
    public void onlineLogGoesAtMostEveryTenMinutes() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        int pings = count(StatReporter.PING_PATH, "agf=");
        Intent start = new Intent(MyApplication.instance, SyncService.class);
        // The first start command sends a ping; the second start, with start id 2 and well within
        // ten minutes, must not.
        Robolectric.buildService(SyncService.class, start).create().startCommand(0, 1);
        assertEquals(pings + 1, await(StatReporter.PING_PATH, "agf=", pings + 1));
        Robolectric.buildService(SyncService.class, start).create().startCommand(0, 2);
        // Settling a second before counting lets a stray second ping show up.
        GameConsole.settle(Duration.ofSeconds(1));
        assertEquals(pings + 1, count(StatReporter.PING_PATH, "agf="));
        // Backdates the last send by 11 minutes (now minus 660000 ms), past the ten-minute gap, so
        // the direct sendOnlineLog call below posts again.
        MyApplication.instance.getSharedPreferences("cash", 0).edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis() - 11 * 60 * 1000).commit();
        SyncService.sendOnlineLog(MyApplication.instance);
        assertEquals(pings + 2, await(StatReporter.PING_PATH, "agf=", pings + 2));
    }

    @Test
    public void referrerIsKeptUntilASendSucceeds() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        String server = System.getProperty("server.url");
        // Port 1 on loopback is expected to refuse the connection, so the send fails and the
        // referrer should be kept; the finally block restores the address before any assert.
        System.setProperty("server.url", "http://127.0.0.1:1");
        try {
            StatReporter.sendReferrer(MyApplication.instance, "utm_source=kept");
            // Keeping the referrer happens asynchronously, so this waits until the preference
            // appears.
            for (int i = 0; i < 40 && !prefs().contains("INSTALL_REFERRER"); i++) {
                GameConsole.settle(Duration.ZERO);
            }
        } finally {
            System.setProperty("server.url", server);
        }
        assertEquals("utm_source=kept", prefs().getString("INSTALL_REFERRER", null));
        // An empty referrer is expected to send the kept one instead.
        StatReporter.sendReferrer(MyApplication.instance, "");
        assertEquals(1, await(StatReporter.REFERRER_PATH, "refer=utm_source=kept", 1));
        // Removal follows the successful send asynchronously, hence the wait before checking it is
        // gone.
        for (int i = 0; i < 40 && prefs().contains("INSTALL_REFERRER"); i++) {
            GameConsole.settle(Duration.ZERO);
        }
        assertFalse(prefs().contains("INSTALL_REFERRER"));
    }

    @Test
    public void installReferrerIsSentKeptAndItsKeywordReachesTheGame() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Cleared so the loop below waits for this test's message rather than one left by an
        // earlier test.
        UnityPlayer.sentMessages.clear();
        // The Play Store install-referrer action, delivered as a broadcast to the app.
        MyApplication.instance.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=ads&utm_term=hammer"));
        assertEquals(1, await(StatReporter.REFERRER_PATH, "refer=utm_source=ads&utm_term=hammer", 1));
        for (int i = 0; i < 40 && UnityPlayer.sentMessages.isEmpty(); i++) {
            GameConsole.settle(Duration.ZERO);
        }
        assertEquals("utm_source=ads&utm_term=hammer", prefs().getString("INSTALL_REFERRER_BACKUP", null));
        // The keyword is the utm_term value, "hammer".
        assertEquals("hammer", UnityPlayerActivity.getUserKeyword());
        assertTrue(UnityPlayer.sentMessages.contains("UnitySendMessage GameMaster(Clone)/BridgeChecker OnReferKeyword hammer"));
    }

    @Test
    public void userGroupsGoWithEachEvent() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        TestGroupInfo info = new TestGroupInfo();
        info.group = "B";
        info.realTime = 1;
        // Test "31" in group B with realTime 1; updateUserGroup is called after changing the map
        // so later events carry it, and the expected JSON writes the field as "realtime".
        AnalyticsHelper.GROUP_MAP.put("31", info);
        AnalyticsHelper.updateUserGroup();
        AnalyticsHelper.sendRealTimeEvents("grouped", "a", "b");
        assertEquals(1, await(SelfAnalytics.PATH, "\"groups\":[{\"testid\":\"31\",\"group\":\"B\",\"realtime\":1}]", 1));
        // After clearing the map and updating, the "ungrouped" event must carry no groups, so the
        // total of posts containing "groups" stays at the one from above.
        AnalyticsHelper.GROUP_MAP.clear();
        AnalyticsHelper.updateUserGroup();
        AnalyticsHelper.sendRealTimeEvents("ungrouped", "a", "b");
        assertEquals(1, await(SelfAnalytics.PATH, "ungrouped", 1));
        assertEquals(1, count(SelfAnalytics.PATH, "\"groups\""));
    }
}
