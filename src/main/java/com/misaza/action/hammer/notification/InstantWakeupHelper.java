/*
 * Arms a one-time wakeup notification two minutes out. It is gated on a stored shown-flag, on the
 * player's highest passed level and on whether a notification type is available.
 * markInstantWakeupShown writes the flag after the notification appears, and both this class and
 * AlarmReceiver read it before acting.
 */
package com.misaza.action.hammer.notification;

import android.content.Context;

import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.util.PreferencesHelper;

public class InstantWakeupHelper
{
	/**
	 * 2 * 60 * 1000 = 120000 ms, which is two minutes.
	 */
	public static long WAKEUP_DELAY_MS = 2 * 60 * 1000;
	public static String PREF_KEY_INSTANT_WAKEUP_SHOWN = "instwk_nty_show";
	
	public static void cancelInstantWakeup(Context context)
	{
		// Both branches cancel the same alarm, so the shown-flag does not change the outcome.
		if (isInstantWakeupShown(context))
        {
			AlarmScheduler.cancelAlarm(context);
        }
        else
        {
        	AlarmScheduler.cancelAlarm(context);
        }
	}	
	
	public static boolean isInstantWakeupShown(Context context)
	{
		return PreferencesHelper.getBoolean(context, PREF_KEY_INSTANT_WAKEUP_SHOWN, false);
	}
	
	public static void markInstantWakeupShown(Context context)
	{
		PreferencesHelper.putBoolean(context, PREF_KEY_INSTANT_WAKEUP_SHOWN, true);
	}
	
	public static void scheduleInstantWakeup(Context context)
	{
        // Once the notification has been shown, any leftover alarm is cleared and nothing new is
        // armed.
        if (isInstantWakeupShown(context))
        {
        	AlarmScheduler.cancelAlarm(context);
            return;
        }

        int maxLevel = PreferencesHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
        // Players below level 5 get no instant wakeup; for example, a stored max of 4 returns
        // here.
        if (maxLevel < 5)
        {
            return;
        }

        int type = UserNotificationManager.getNtfType(true);
        if (type < 0)
        {
            return;
        }
        
        // Cancelling first keeps at most one pending alarm.
        AlarmScheduler.cancelAlarm(context);
        AlarmScheduler.scheduleAlarm(context, WAKEUP_DELAY_MS);
	}
}
