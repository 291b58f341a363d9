/*
 * Robolectric tests of the app's re-engagement notifications: an activity is started and paused,
 * then a notification is triggered by firing the next alarm or by posting a NotificationEvent on
 * EventBus, and notification id 211 is read from the shadow NotificationManager. startAndLeave
 * sets the notifications field that postedChannel uses, so it must run first in a test. The tests
 * cover the custom layout and its tap being counted at the server, the conditions under which an
 * event posts, and how repeated ignores lower the stored notification chance.
 */
package com.misaza.action.hammer.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.misaza.action.hammer.AppTestRunner;
import com.misaza.action.hammer.GameConsole;
import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.R;
import com.misaza.action.hammer.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import base.core.common.util.TimeUtils;
import base.core.remote.event.NotificationEvent;
import base.core.remote.model.item.NotificationInfo;
import de.greenrobot.event.EventBus;
import server.GameServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NotificationJobTest {
    /**
     * Set by startAndLeave; null until it has run.
     */
    private NotificationManager notifications;

    /**
     * Clears whatever the start posted and pauses the activity so it is no longer in the
     * foreground when notifications are triggered.
     */
    private ActivityController<UnityPlayerActivity> startAndLeave() {
        ActivityController<UnityPlayerActivity> app = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        notifications = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        app.pause();
        return app;
    }

    /**
     * Returns the channel of notification 211, or null when none was posted; cancelling first
     * keeps a notification from an earlier call from being read as this one's.
     */
    private String postedChannel(NotificationInfo info) throws Exception {
        notifications.cancelAll();
        EventBus.getDefault().post(new NotificationEvent(info));
        GameConsole.settle(Duration.ZERO);
        Notification posted = shadowOf(notifications).getNotification(211);
        return posted == null ? null : posted.getChannelId();
    }

    @Test
    public void wakeUpAlarmPostsCustomNotificationAndTapIsCounted() throws Exception {
        ActivityController<UnityPlayerActivity> app = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Recorded while the activity is still resumed, before pausing.
        UserNotificationManager.recordMaxPassedLevel(5);
        app.pause();
        AlarmManager alarms = (AlarmManager) MyApplication.instance.getSystemService(Context.ALARM_SERVICE);
        // Sends the next scheduled alarm's PendingIntent as if the alarm had gone off.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        GameConsole.settle(Duration.ZERO);

        NotificationManager manager = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(211);
        assertEquals(R.layout.notify_custom, posted.bigContentView.getLayoutId());
        assertEquals("4", posted.getChannelId());
        assertTrue(InstantWakeupHelper.isInstantWakeupShown(MyApplication.instance));

        // Delivers the notification's tap intent to the same activity as a new intent, then
        // resumes it.
        app.newIntent(shadowOf(posted.contentIntent).getSavedIntent()).resume();
        GameConsole.settle(Duration.ZERO);
        assertTrue(UserNotificationManager.isFromNotification());
        boolean counted = false;
        // Polls with real sleeps, up to 50 times 100 ms, for a post whose "data" parameter holds
        // the click label; String.valueOf turns a missing parameter into "null" so it just doesn't
        // match.
        for (int i = 0; i < 50 && !counted; i++, Thread.sleep(100)) {
            for (GameServer.Post post : AppTestRunner.SERVER.getPosts()) {
                counted |= String.valueOf(post.params.get("data")).contains("\"label\":\"click\"");
            }
        }
        assertTrue(counted);
    }

    @Test
    public void notificationEventFollowsOnOffQuietHoursLevelThresholdAndOnceADay() throws Exception {
        startAndLeave();
        // Last activity two hours ago, which the threshold comment below compares against.
        MyApplication.instance.getSharedPreferences("sdk_activity", 0).edit()
                .putLong("last_active_time", System.currentTimeMillis() - 2 * 3600 * 1000L).commit();
        // level threshold 5: below it 1 hour of absence is enough, from it 24 hours are needed
        MyApplication.instance.getPlayerPrefs().edit().putInt("notif_cur_level", 3).commit();
        // Level 3 with two hours away would qualify, but quiet hours 0 to 24 cover the whole day.
        assertNull(postedChannel(new NotificationInfo(5, 1, 24, 0, 24)));
        UserNotificationManager.setIsNotificationOn(0);
        assertNull(postedChannel(new NotificationInfo(5, 1, 24, 0, 0)));
        UserNotificationManager.setIsNotificationOn(1);
        MyApplication.instance.getPlayerPrefs().edit().putInt("notif_cur_level", 7).commit();
        // Level 7 is at or above threshold 5, so 24 hours are needed and two are not enough.
        assertNull(postedChannel(new NotificationInfo(5, 1, 24, 0, 0)));
        assertNull(postedChannel(new NotificationInfo(0, 0, 0, 0, 0)));
        MyApplication.instance.getPlayerPrefs().edit().putInt("notif_cur_level", 3).commit();
        // quiet hours across midnight, taking in this hour and the next
        int hour = TimeUtils.getHourOfDay(System.currentTimeMillis());
        // Example: at hour 15 quiet hours run from 14 to 1, crossing midnight and covering 15 and
        // 16; at hour 5 they run from 23 to 7.
        assertNull(postedChannel(new NotificationInfo(5, 1, 24, hour >= 12 ? hour - 1 : 23, hour >= 12 ? 1 : hour + 2)));
        assertNull(postedChannel(null));
        assertTrue(ShadowLog.getLogsForTag("Event").isEmpty());
        // The first event that passes every check posts on channel "4"; the next the same day
        // posts on channel "1".
        assertEquals("4", postedChannel(new NotificationInfo(5, 1, 24, 0, 0)));
        assertEquals("1", postedChannel(new NotificationInfo(5, 1, 24, 0, 0)));
    }

    @Test
    public void ignoredNotificationsReduceTheChanceToItsFloor() throws Exception {
        startAndLeave();
        for (int i = 0; i < 6; i++) {
            UserNotificationManager.ignoreNotification();
        }
        // 0.117649 is 0.7 to the sixth power, one factor of 0.7 for each of the six ignores; a
        // seventh would give about 0.082, below the 0.1 floor reached after two more.
        assertEquals(0.117649f, MyApplication.instance.getPlayerPrefs().getFloat("notif_probability", 0), 1e-5);
        UserNotificationManager.ignoreNotification();
        UserNotificationManager.ignoreNotification();
        assertEquals(0.1f, MyApplication.instance.getPlayerPrefs().getFloat("notif_probability", 0), 1e-6);
    }
}
