/*
 * Schedules and cancels one exact wall-clock alarm that broadcasts to AlarmReceiver. Both methods
 * build the same PendingIntent (same receiver, request code 0, no flags), so cancelAlarm matches
 * and removes whatever scheduleAlarm set, and a new schedule replaces the previous alarm.
 */
package com.misaza.action.hammer.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmScheduler
{
    public static void cancelAlarm(Context context)
    {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent mintent = new Intent(context, AlarmReceiver.class);
        // The request code and intent must stay identical to scheduleAlarm's, or cancel will not
        // match the pending alarm.
        PendingIntent pintent = PendingIntent.getBroadcast(context, 0, mintent, 0);

        alarmManager.cancel(pintent);
    }

    public static void scheduleAlarm(Context context, long delayMs)
    {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent mintent = new Intent(context, AlarmReceiver.class);
        PendingIntent pintent = PendingIntent.getBroadcast(context, 0, mintent, 0);

        // The delay is added to wall time; for example, a delayMs of 120000 fires two minutes from
        // now.
        long time = System.currentTimeMillis() + delayMs;
        // Before KitKat, set is exact, so it is enough here.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pintent);
        }
        else if(Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            // From KitKat on, set may be batched, so setExact keeps the delay precise.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pintent);
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // From Marshmallow on, Doze can defer exact alarms; this variant may also fire while
            // the device is idle.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pintent);
        }
    }
}
