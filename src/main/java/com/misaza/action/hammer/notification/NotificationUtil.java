/*
 * Holds the preference key names shared by the notification classes, plus small helpers that read
 * and write the last-show time and the max passed level through PreferencesHelper. Each helper
 * that goes through MyApplication.instance checks it first and returns 0 or does nothing when it
 * is null.
 */
package com.misaza.action.hammer.notification;

import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.util.PreferencesHelper;

import java.util.Random;

public class NotificationUtil
{
    /**
     * These key names are what is stored on disk; renaming one orphans the values already saved
     * under the old name.
     */
    public static String PREF_KEY_CHEST_NEXT_OPEN_TIME = "cstnxoptm";
    public static String PREF_KEY_IS_CHEST_CAN_OPEN = "iscstop";
    public static String PREF_KEY_IS_HAS_LOCKING_CHEST = "islkcst";
    public static String PREF_KEY_IS_TODAY_TASK_FINISHED = "istdtskfn";
    public static String PREF_KEY_LAST_CHEST_OPEN_NOTIFY_SHOW = "last_chest_open_notify_show";
    public static String PREF_KEY_LAST_CHEST_UNLOCK_NOTIFY_SHOW = "last_chest_unlock_notify_show";
    public static String PREF_KEY_LAST_DAILY_TASK_FINISH_NOTIFY_SHOW = "last_daily_task_finished_notify_show";
    public static String PREF_KEY_MAX_PASSED_LEVEL = "max_passed_level";
    public static String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "nt_last_show_time";

    public static long getLastNotificationShowTime()
    {
        if (MyApplication.instance == null)
            return 0L;
        return PreferencesHelper.getLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
    }

    public static int getMaxPassedLevel()
    {
        if (MyApplication.instance == null)
            return 0;
        return PreferencesHelper.getInt(MyApplication.instance, PREF_KEY_MAX_PASSED_LEVEL, 0);
    }

    public static int getRandomIndex(int max)
    {
        // Returns 0 to max - 1; for example, max 4 gives 0, 1, 2 or 3. Random.nextInt throws
        // IllegalArgumentException when max is 0 or negative.
        return new Random().nextInt(max);
    }

    public static void recordLastNotificationShowTime()
    {
        if (MyApplication.instance == null)
            return;
        // Stores wall-clock milliseconds, so the value compares directly with
        // System.currentTimeMillis in later checks.
        PreferencesHelper.putLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
    }
}
