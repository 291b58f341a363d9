/*
 * Robolectric tests of game start-up. A first launch must put the UnityPlayer view and splash on
 * screen, schedule job 8888, register on EventBus, and listen for package-added broadcasts. It
 * must also report an ad limit of 3, send the timestamp and user-group messages to the game, log a
 * login event and obtain a client id. Pause and resume must then set and clear a reminder alarm. A
 * second test follows the splash progress bar, which completes and hides on hideAndroidSplash or
 * after about 20 seconds.
 */
package com.misaza.action.hammer;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.misaza.action.hammer.config.RemoteConfigHelper;
import com.misaza.action.hammer.notification.UserNotificationManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import de.greenrobot.event.EventBus;
import sdk.core.common.task.ClientIdentity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: the launcher start, pause and resume, and the splash.
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void startCreatesTheGameViewWithSplashAndStartsItsServices() throws Exception {
        // Clears earlier messages so the contains checks below see only this launch.
        UnityPlayer.sentMessages.clear();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(((FrameLayout) activity.findViewById(R.id.unity_player_layout)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(8888));
        assertTrue(EventBus.getDefault().isRegistered(app) && EventBus.getDefault().isRegistered(activity));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x"))));
        assertEquals(3, RemoteConfigHelper.getAdLimitCount());
        GameConsole.settle(Duration.ofMillis(500));
        assertTrue(UnityPlayer.sentMessages.contains("UnitySendMessage SyncData(Clone) OnTimestampSynced 1"));
        assertTrue(UnityPlayer.sentMessages.toString().contains("ApplicationStart OnUserGroupUpdate {"));
        boolean login = false;
        for (android.util.Pair<String, android.os.Bundle> event : FirebaseAnalytics.loggedEvents) {
            login |= event.first.equals("login");
        }
        assertTrue(login);
        // The id is written on its own thread outside the settled looper, so the test sleeps in
        // real time: up to 50 × 20 ms, which is 1 s.
        for (int i = 0; i < 50 && ClientIdentity.getId(app).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse(ClientIdentity.getId(app).isEmpty());

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        controller.pause();
        // Pausing sets no alarm at first. Once a passed level of 5 is recorded, pausing schedules
        // one, and resuming clears it again.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        controller.resume();
        UserNotificationManager.recordMaxPassedLevel(5);
        controller.pause();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        controller.resume();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void splashRunsToFullAndGoesOnHideOrAfterTwentySeconds() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // After 3 s the splash is hidden on request; one more second lets the bar reach 100 and
        // the splash go.
        GameConsole.settle(Duration.ofSeconds(3));
        UnityPlayerActivity.hideAndroidSplash();
        GameConsole.settle(Duration.ofSeconds(1));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_loading)).getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());

        long start = SystemClock.uptimeMillis();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ProgressBar progress = activity.findViewById(R.id.progress_loading);
        // Settles to 19 s after the activity was built, subtracting time already spent. The splash
        // must still show, with progress in [60, 100). Two more seconds pass 20 s, and the bar
        // then reaches 100 and the splash hides.
        GameConsole.settle(Duration.ofMillis(19000 - (SystemClock.uptimeMillis() - start)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        assertTrue(progress.getProgress() >= 60 && progress.getProgress() < 100);
        GameConsole.settle(Duration.ofSeconds(2));
        assertEquals(100, progress.getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
    }
}
