/*
 * Decides which notification to show and when, keeping its counters in static fields backed by the
 * player preferences. Init loads the notification chance and the current level, and it must run
 * before shouldShowNotification or reduceProbability rely on them. getNtfType picks a category
 * from the daily-task state. showNtfOfType builds the notification, posts it through
 * NotificationHelper and records the show time. launchFromNotification marks a launch that came
 * from a notification.
 */
package com.misaza.action.hammer.notification;

import android.content.Context;
import android.content.SharedPreferences;

import base.core.tools.helper.CommonUtils;

import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.R;
import com.misaza.action.hammer.UnityPlayerActivity;
import com.misaza.action.hammer.util.PreferencesHelper;
import com.misaza.action.hammer.analytics.AnalyticsHelper;

public class UserNotificationManager
{
    public static final int NTF_CATEGORY_INSTANT_WAKEUP = 5;
    public static final int NTF_CATEGORY_NEW_DAILY_MISSION = 4;
    public static final int NTF_CATEGORY_WAKEUP = 1;
    /**
     * Loaded only in Init; shouldShowNotification uses it to choose between timeA and timeB.
     */
    private static int mCurLevel = 0;
    private static int mNotifyType;
    private static boolean sIsFromNotification = false;
    /**
     * Starts at 1.0 when nothing is stored; reduceProbability lowers it but never below 0.1.
     */
    private static float sNextNotificationChance;

    public static void Init()
    {
        SharedPreferences preferences = MyApplication.instance.getPlayerPrefs();
        sIsFromNotification = false;
        sNextNotificationChance = preferences.getFloat("notif_probability", 1.0F);
        mCurLevel = preferences.getInt("notif_cur_level", 0);
    }

    public static int getNtfType(boolean ignoreInstantWakeup)
    {
        // The daily mission wins whenever it is eligible. Otherwise true yields -1 (nothing to
        // show) and false yields the generic wakeup type 1.
        if (isEnableShowDailyTaskFinishNotify())
            return NTF_CATEGORY_NEW_DAILY_MISSION;
        if (ignoreInstantWakeup)
            return -1;
        return NTF_CATEGORY_WAKEUP;
    }

    public static void ignoreNotification()
    {
        reduceProbability();
    }

    private static boolean isEnableShowDailyTaskFinishNotify()
    {
        // At most one daily-mission notification per day: a show time that
        // AnalyticsHelper.isSameDay places on today blocks it.
        if (AnalyticsHelper.isSameDay(System.currentTimeMillis(), PreferencesHelper.getLong(MyApplication.instance, NotificationUtil.PREF_KEY_LAST_DAILY_TASK_FINISH_NOTIFY_SHOW)))
            return false;
        // Read from the player prefs, which recordDailyTaskStatus writes; a missing value counts
        // as not finished.
        return !MyApplication.instance.getPlayerPrefs().getBoolean(NotificationUtil.PREF_KEY_IS_TODAY_TASK_FINISHED, false);
    }

    public static boolean isFromNotification()
    {
        return sIsFromNotification;
    }

    public static boolean isNotificationOn()
    {
        return MyApplication.instance.getPlayerPrefs().getBoolean("OPEN_NTF", true);
    }

    public static void launchFromNotification(int ntfType)
    {
        sIsFromNotification = true;
        mNotifyType = ntfType;
    }

    public static void recordDailyTaskStatus(int status)
    {
        // Only status 1 counts as finished; any other value stores false.
        MyApplication.instance.getPlayerPrefs().edit().putBoolean(NotificationUtil.PREF_KEY_IS_TODAY_TASK_FINISHED, status == 1).apply();
    }

    public static void recordMaxPassedLevel(int level)
    {
        PreferencesHelper.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, level);
    }

    public static void reduceProbability()
    {
        // Each call multiplies by 0.7: 1.0 becomes 0.7, 0.49, 0.343, 0.24, 0.168 and 0.118, and on
        // the seventh call 0.082 is raised to the 0.1 floor. Without Init the field is 0, so the
        // first call stores 0.1.
        sNextNotificationChance = 0.7F * sNextNotificationChance;
        if (sNextNotificationChance < 0.1F)
            sNextNotificationChance = 0.1F;
        MyApplication.instance.getPlayerPrefs().edit().putFloat("notif_probability", sNextNotificationChance).apply();
    }

    public static void setIsNotificationOn(int enable)
    {
        MyApplication.instance.getPlayerPrefs().edit().putBoolean("OPEN_NTF", enable == 1).apply();
    }

    /**
     * Shows only when the app is not running and the time since CommonUtils' last-active time
     * exceeds a threshold given in hours.
     */
    public static boolean shouldShowNotification(Context context, int testType, int timeA, int timeB)
    {
        long lastTime = CommonUtils.getLastActiveTime(context);
        long threshold = 12L;
		// Custom hours apply only when all three arguments are positive; otherwise the 12-hour
		// default stays.
		if (testType > 0 && timeA > 0 && timeB > 0) {
	        // Levels below testType use timeA and the others use timeB; for example, testType 3,
	        // level 1 and timeA 6 give 6 hours.
	        if (mCurLevel < testType) {
	            threshold = timeA;
	        } else {
	            threshold = timeB;
	        }
		}

        // Hours become milliseconds: 12 hours is 43,200,000 ms and 6 hours is 21,600,000 ms.
        threshold = threshold * 3600 * 1000;

        long now = System.currentTimeMillis();
        return UnityPlayerActivity.mIsRunning ? false : (now - lastTime) > threshold;
    }

    public static void showNtfOfType(int ntfType, boolean ntfInstantWakeup)
    {
        if (ntfType == NTF_CATEGORY_NEW_DAILY_MISSION)
        {
        	// There are two daily texts (index 0 or 1), while the wakeup branch chooses among
        	// four.
        	int index = NotificationUtil.getRandomIndex(2);
        	String title = NotificationHelper.getDailyTitle(MyApplication.instance, index);
        	String content = NotificationHelper.getDailyContent(MyApplication.instance, index);
        	NotificationHelper.showCustomNotification(MyApplication.instance, ntfType, title, content, ntfInstantWakeup);
        	
            // Stamped after posting, so getNtfType skips the daily mission for the rest of the
            // day.
            PreferencesHelper.putLong(MyApplication.instance, NotificationUtil.PREF_KEY_LAST_DAILY_TASK_FINISH_NOTIFY_SHOW, System.currentTimeMillis());
        }
        else
        {
        	int index = NotificationUtil.getRandomIndex(4);
        	String title = MyApplication.instance.getString(R.string.nt_title);
        	String content = NotificationHelper.getWakeupContent(MyApplication.instance, index);
        	NotificationHelper.showCustomNotification(MyApplication.instance, ntfType, title, content, ntfInstantWakeup);
        }
        
        // Instant wakeups set the one-time shown flag, which stops further instant alarms.
        if (ntfInstantWakeup)
        {
            InstantWakeupHelper.markInstantWakeupShown(MyApplication.instance);
        }
        
        // Every notification type records the global last-show time.
        NotificationUtil.recordLastNotificationShowTime();
    }
}
