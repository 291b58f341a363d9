/*
 * Checks that the app's bridge reaches the game and the device: broadcasts, EventBus events and
 * static calls on UnityPlayerActivity should end up as recorded UnitySendMessage lines, toasts,
 * started intents or stored preferences. Each test first builds an activity with start(), which
 * drains startup work and clears the recorded messages, so later assertions see only what the test
 * itself triggered. The server and the static recorders (UnityPlayer.sentMessages, ShadowToast)
 * are shared by every test in the JVM, so counts are compared before and after an event rather
 * than checked as absolute values.
 */
package com.misaza.action.hammer;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import base.core.common.event.UserTagEvent;
import base.core.event.model.KeywordEvent;
import base.core.remote.event.LevelConfigEvent;
import base.core.remote.event.ReUpdateEvent;
import de.greenrobot.event.EventBus;
import sdk.base.common.codec.CipherUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BridgeJobTest {
    /**
     * Receiver prefix for messages to BridgeChecker; a test appends the method, a space and the
     * argument, so a message with an empty argument ends in a trailing space, as in "OnReUpdate ".
     */
    private static final String CHECKER = "UnitySendMessage GameMaster(Clone)/BridgeChecker ";

    /**
     * Runs the activity through its full lifecycle and settles with no added app time, so tasks
     * posted at startup finish. The recorded messages are then cleared, so anything the app sent
     * while starting cannot satisfy a later assertion.
     */
    private static UnityPlayerActivity start() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        GameConsole.settle(Duration.ZERO);
        UnityPlayer.sentMessages.clear();
        return activity;
    }

    /**
     * Counts group updates sent to any receiver object, because more than one app instance may
     * answer the same bus event.
     */
    private static int groupUpdates() {
        int n = 0;
        for (String message : UnityPlayer.sentMessages) {
            n += message.contains("OnUserGroupUpdate") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void newPackageReachesTheGame() throws Exception {
        start();
        // The data URI is "package:" plus a name; the test expects the bare name to be forwarded
        // to AdBridge OnNewPkgInstalled.
        MyApplication.instance.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        GameConsole.settle(Duration.ZERO);
        assertTrue(UnityPlayer.sentMessages.contains("UnitySendMessage AdBridge OnNewPkgInstalled com.other.app"));
    }

    @Test
    public void facebookLoginCancelledShowsToastAndSignedInSendsUser() throws Exception {
        UnityPlayerActivity activity = start();
        final List<String> told = new ArrayList<String>();
        // Each outcome is appended in arrival order, so a later check on the list text proves both
        // how many callbacks arrived and which ones.
        activity.gotFbInfoCallback = new UnityPlayerActivity.FbInfoCallback() {
            public void onFbInfoFailed() {
                told.add("failed");
            }

            public void onFbInfoReady() {
                told.add("ready");
            }
        };
        // With no token and no profile, the login ends as a cancel, which should show the
        // sign_in_cancel text as the latest toast.
        LoginManager.setAccount(null, null);
        UnityPlayerActivity.loginFacebook();
        GameConsole.settle(Duration.ZERO);
        assertEquals(activity.getString(R.string.sign_in_cancel), ShadowToast.getTextOfLatestToast());

        LoginManager.setAccount(new AccessToken("token", "42"), new Profile("42", "Ann", "Lee", "Ann Lee"));
        UnityPlayerActivity.loginFacebook();
        // ready once with the profile, once more with the login API's reply
        for (int i = 0; i < 40 && told.size() < 2; i++) {
            // Settles up to 40 times and stops as soon as two callbacks have arrived, because each
            // settle waits at most about five seconds of real time for the background pool.
            GameConsole.settle(Duration.ZERO);
        }
        assertEquals("[ready, ready]", told.toString());
        // Both the name and the id come from the profile set above and are stored under
        // fb_user_name and fb_user_id.
        assertEquals("Ann Lee", PreferenceManager.getDefaultSharedPreferences(activity).getString("fb_user_name", null));
        assertEquals("42", PreferenceManager.getDefaultSharedPreferences(activity).getString("fb_user_id", null));
    }

    @Test
    public void utilitiesStartIntentsShowToastsAndReturnValues() throws Exception {
        UnityPlayerActivity activity = start();
        // shareApp starts a chooser, so the share intent is read from EXTRA_INTENT;
        // getNextStartedActivity removes each intent it returns, so each call below reads the next
        // intent that was started.
        UnityPlayerActivity.shareApp();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        UnityPlayerActivity.followFb();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        UnityPlayerActivity.rateUs();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        // sendFeedback also wraps its intent in a chooser; the inner intent carries a mailto URI.
        UnityPlayerActivity.sendFeedback();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());

        UnityPlayerActivity.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        UnityPlayerActivity.vibrate(100);
        // The looper is settled before the shadow vibrator is read, so any vibration posted to the
        // main thread has run.
        GameConsole.settle(Duration.ZERO);
        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Vibrator.class)).getMilliseconds());

        // The id must match across calls and be 36 characters long, the length of a hyphenated
        // UUID string (32 hex digits plus 4 hyphens).
        assertEquals(UnityPlayerActivity.getAndroidUuid(), UnityPlayerActivity.getAndroidUuid());
        assertEquals(36, UnityPlayerActivity.getAndroidUuid().length());
        assertEquals("1.0", UnityPlayerActivity.getVersionName());
        assertEquals(activity.getFilesDir().getAbsolutePath(), UnityPlayerActivity.getDataFilesDir());
        // Seconds since boot, from elapsedRealtime with integer division, so 12345 ms reads as 12.
        assertEquals(SystemClock.elapsedRealtime() / 1000, UnityPlayerActivity.getBootTimestamp());
        assertNull(UnityPlayerActivity.getLaunchURLString());
        // EUD must undo Base64 over convert by 15, and convert by -15 of EUDD's result must give
        // the Base64 of the plain text, so each is tested as the inverse of the other encoding.
        String encoded = Base64.encodeToString(CipherUtil.convert("level 3", 15).getBytes(), Base64.NO_WRAP);
        assertEquals("level 3", UnityPlayerActivity.EUD(encoded));
        assertEquals(Base64.encodeToString("level 3".getBytes(), Base64.NO_WRAP),
                CipherUtil.convert(UnityPlayerActivity.EUDD("level 3"), -15));

        // Only an activity started by a VIEW intent sets the launch URL; before this line it is
        // null.
        Robolectric.buildActivity(UnityPlayerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("fastone://level/3"))).setup();
        assertEquals("fastone://level/3", UnityPlayerActivity.getLaunchURLString());
    }

    @Test
    public void sdkBusEventsReachTheGameAndRequeryConfig() throws Exception {
        start();
        // Both events go to the default bus; the game should get them on BridgeChecker, and the
        // keyword should also become readable through getUserKeyword.
        EventBus.getDefault().post(new ReUpdateEvent());
        EventBus.getDefault().post(new KeywordEvent("puzzle"));
        GameConsole.settle(Duration.ZERO);
        assertTrue(UnityPlayer.sentMessages.contains(CHECKER + "OnReUpdate "));
        assertTrue(UnityPlayer.sentMessages.contains(CHECKER + "OnReferKeyword puzzle"));
        assertEquals("puzzle", UnityPlayerActivity.getUserKeyword());

        // the apps of earlier tests stay on the bus, so each event may be answered more than once
        EventBus.getDefault().post(new UserTagEvent());
        GameConsole.settle(Duration.ZERO);
        // Baseline taken after the tag event, so the level-config check below counts only its own
        // updates.
        int afterTag = groupUpdates();
        assertTrue(afterTag > 0);
        EventBus.getDefault().post(new LevelConfigEvent(true));
        // The requery comes with a delay: after 4 s of app time the count has not grown, and after
        // 6 s in all it has, so the update lands between 4 and 6 seconds.
        GameConsole.settle(Duration.ofSeconds(4));
        assertEquals(afterTag, groupUpdates());
        GameConsole.settle(Duration.ofSeconds(2));
        assertTrue(groupUpdates() > afterTag);
    }
}
