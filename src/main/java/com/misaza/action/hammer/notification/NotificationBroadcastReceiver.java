/*
 * Builds the broadcast that a dismissed notification fires, and receives it. The action string and
 * the notification_id extra are the contract between createCancelPendingIntent and onReceive.
 */
package com.misaza.action.hammer.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver
{
    public NotificationBroadcastReceiver()
    {
    }

    /**
     * Returns a broadcast PendingIntent that carries the notification id as an extra rather than
     * in the request code.
     */
    public static PendingIntent createCancelPendingIntent(Context context, int notificationId)
    {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id", notificationId);
        // Request code 0 is shared, so the older PendingIntent is cancelled and the latest extra
        // replaces it.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts with any other action are ignored.
        if (!intent.getAction().equals("notification_cancelled")) {
            return;
        }

        intent.getIntExtra("notification_id", -1);
    }
}
