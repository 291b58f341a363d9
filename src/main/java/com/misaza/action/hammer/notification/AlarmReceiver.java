/*
 * Handles the wakeup alarm: when the game activity is not in the foreground and no instant wakeup
 * has been shown yet, it shows a notification and flags a background wakeup.
 */
package com.misaza.action.hammer.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.misaza.action.hammer.UnityPlayerActivity;

public class AlarmReceiver extends BroadcastReceiver
{
    public AlarmReceiver()
    {
    }

    public void onReceive(Context context, Intent intent)
    {
        // Nothing is shown while the player activity exists and is running.
        if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.mIsRunning)
            return;
        
        if (!InstantWakeupHelper.isInstantWakeupShown(context))
        {
            // Passing true means only the daily-mission type (4) or -1 can come back.
            int type = UserNotificationManager.getNtfType(true);
            if (type >= 0)
            {
        		UserNotificationManager.showNtfOfType(type, true);
        		
        		// A background wakeup is flagged only when the activity still exists but is not
        		// running.
        		if (UnityPlayerActivity.sPlayerActivity != null && !UnityPlayerActivity.mIsRunning)
        		{
        			UnityPlayerActivity.mWakeUpBackground = true;
        		}
            }
        }
    }
}
