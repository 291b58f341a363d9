/*
 * Points the app at a server that is down in one of two ways: a port with nothing listening, and a
 * local socket that answers every request with HTTP 200 and the body "not json".
 * checkNothingComesBack runs every server job against a given URL and expects only the timestamp
 * sync and the gift-code error to reach the game, with no config or level data stored. The
 * class-level setup and teardown redirect the shared server.url property and restore it
 * afterwards, and the cached-time test checks the rules for reusing a stored server time.
 */
package com.misaza.action.hammer;

import android.os.SystemClock;

import com.misaza.action.hammer.adbridge.LevelBridge;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import static org.junit.Assert.*;

/**
 * The server down: nothing listening, or a server whose replies do not parse. The jobs fall back
 * (cached or local clock) or tell the game nothing, and nothing is stored.
 */
@RunWith(AppTestRunner.class)
public class ServerDownTest {
    private static String closedUrl;
    private static ServerSocket garbage;

    @BeforeClass
    public static void pointAway() throws IOException {
        // Binding port 0 and then closing the socket leaves a port with nothing listening on it.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closedUrl = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        System.setProperty("server.url", closedUrl);
        garbage = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Serves one connection at a time: reads the header lines up to the blank line, keeps the
        // Content-Length, skips the body and writes the fixed reply. Closing the server socket
        // makes accept throw, which is caught, and the loop then sees it closed and ends.
        Thread thread = new Thread(() -> {
            while (!garbage.isClosed()) {
                try (Socket c = garbage.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
                    long length = 0;
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // "content-length:" is 15 characters long, so substring(15) keeps just the
                        // number; the match ignores case.
                        length = line.toLowerCase().startsWith("content-length:") ? Long.parseLong(line.substring(15).trim()) : length;
                    }
                    in.skip(length);
                    // The declared length 8 matches the 8 characters of "not json".
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 8\r\nConnection: close\r\n\r\nnot json".getBytes("UTF-8"));
                } catch (IOException ignored) {
                }
            }
        });
        // Daemon, so the accept loop never keeps the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @AfterClass
    public static void pointBack() throws IOException {
        // Closing the socket ends the accept loop; the URL goes back to the shared server.
        garbage.close();
        System.setProperty("server.url", AppTestRunner.SERVER.getBaseUrl());
    }

    private static void checkNothingComesBack(String url) throws Exception {
        System.setProperty("server.url", url);
        UnityPlayer.sentMessages.clear();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GameConsole.settle(Duration.ofMillis(300));
        // -1 means no server time was synced.
        assertEquals(-1, UnityPlayerActivity.getTimestamp(1));
        UnityPlayerActivity.verifyGiftCode("ABC8");
        LevelBridge.requestLevelData(3);
        assertNull(UnityPlayerActivity.getHomeConfig());
        assertEquals("", UnityPlayerActivity.queryConfig(true));
        UnityPlayerActivity.getActCfg();
        GameConsole.settle(Duration.ZERO);
        // Exactly two messages: the timestamp sync with argument 1, and the gift-code error with
        // an empty argument. The level request and the config queries must send nothing.
        assertEquals("[UnitySendMessage SyncData(Clone) OnTimestampSynced 1, "
                + "UnitySendMessage ApplicationStart(Clone) OnGiftCodeVerificationError ]", UnityPlayer.sentMessages.toString());
        assertEquals("", LevelBridge.getLevelData(3));
        // Concatenating three strings gives "" only if each one is empty.
        assertEquals("", UnityPlayerActivity.getConfig() + UnityPlayerActivity.getActCfg() + UnityPlayerActivity.getTestGroup());
        assertNull(UnityPlayerActivity.getHomeConfig());
    }

    @Test
    public void noReplyFallsBackToTheLocalClockAndTellsTheGameNothing() throws Exception {
        checkNothingComesBack(closedUrl);
        // Falls back to the local clock, in seconds, within 15 s.
        assertEquals(System.currentTimeMillis() / 1000.0, UnityPlayerActivity.getTimestamp(), 15);
        assertEquals(UnityPlayerActivity.S1ZfU2VydmVyVGltZXN0YW1wNew,
                PreferencesHelper.getLong(MyApplication.instance, "S1ZfU2VydmVyVGltZXN0YW1wNew"));
    }

    @Test
    public void unparsableReplyIsTakenAsNoReply() throws Exception {
        checkNothingComesBack("http://127.0.0.1:" + garbage.getLocalPort());
    }

    @Test
    public void cachedServerTimeIsUsedWhenTheServerIsDown() throws Exception {
        // The cached server time is 1000000000000 ms, saved when elapsedRealtime read "synced".
        // Expected now: the cached time plus the elapsed time since then, in seconds; 5000 ms
        // later that is (1000000000000 + 5000) / 1000 = 1000000005.
        System.setProperty("server.url", closedUrl);
        PreferencesHelper.putLong(MyApplication.instance, "S1ZfU2VydmVyVGltZXN0YW1wNew", 1000000000000L);
        long synced = SystemClock.elapsedRealtime();
        PreferencesHelper.putLong(MyApplication.instance, "S1ZfRWxhcHNlZFJlYWx0aW1lNew", synced);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GameConsole.settle(Duration.ofSeconds(5));
        assertEquals((1000000000000L + SystemClock.elapsedRealtime() - synced) / 1000, UnityPlayerActivity.getTimestamp());
        // A cached time does not count as synced, so getTimestamp(1) stays -1.
        assertEquals(-1, UnityPlayerActivity.getTimestamp(1));

        // kept before a reboot: the counter now reads less than it did then, so the local clock is taken
        PreferencesHelper.putLong(MyApplication.instance, "S1ZfRWxhcHNlZFJlYWx0aW1lNew", SystemClock.elapsedRealtime() + 3600000L);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GameConsole.settle(Duration.ofSeconds(5));
        // The saved counter is an hour ahead of the current one, so the cache is rejected and the
        // local clock is used.
        assertEquals(System.currentTimeMillis() / 1000.0, UnityPlayerActivity.getTimestamp(), 15);
    }
}
