/*
 * Builds and posts the game's notifications. Small lookup methods turn an integer into a localized
 * wakeup or daily-mission string. showCustomNotification fills a custom RemoteViews layout with a
 * randomly chosen picture, the given title and the given summary. On API 26+ it posts through
 * showChannelNotification, which first registers a channel named after expId; on older versions it
 * uses showLegacyNotification. Both paths attach a tap intent from UnityPlayerActivity and a
 * delete intent from NotificationBroadcastReceiver, and both post under one fixed notification id,
 * so each new notification replaces the previous one.
 */
package com.misaza.action.hammer.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.misaza.action.hammer.R;
import com.misaza.action.hammer.UnityPlayerActivity;
import com.misaza.action.hammer.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationHelper {

    /**
     * Ids 0 to 3 select the four wakeup strings. Any other value, including negatives, falls back
     * to the first string, so callers may pass any int.
     */
    public static String getWakeupContent(Context context, int id) {
        String content = null;
        switch (id) {
            case 0:
                content = context.getString(R.string.nt_wakeup_content1);
                break;
            case 1:
                content = context.getString(R.string.nt_wakeup_content2);
                break;
            case 2:
                content = context.getString(R.string.nt_wakeup_content3);
                break;
            case 3:
                content = context.getString(R.string.nt_wakeup_content4);
                break;
            default:
                content = context.getString(R.string.nt_wakeup_content1);
        }
        return content;
    }

    /**
     * Only ids 0 and 1 give distinct titles; every other id gives the first title. getDailyContent
     * uses the same mapping for the body text.
     */
    public static String getDailyTitle(Context context, int id) {
        String title = null;
        switch (id) {
            case 0:
                title = context.getString(R.string.daily_mission_nt_title1);
                break;

            case 1:
                title = context.getString(R.string.daily_mission_nt_title2);
                break;

            default:
                title = context.getString(R.string.daily_mission_nt_title1);

        }
        return title;
    }

    /**
     * Mirrors getDailyTitle: 0 and 1 are distinct, and all other ids fall back to the first
     * content string.
     */
    public static String getDailyContent(Context context, int id) {
        String content = null;
        switch (id) {
            case 0:
                content = context.getString(R.string.daily_mission_nt_content1);
                break;

            case 1:
                content = context.getString(R.string.daily_mission_nt_content2);
                break;

            default:
                content = context.getString(R.string.daily_mission_nt_content1);
        }
        return content;
    }

    /**
     * expId serves as the channel id, the channel name, the channel description, the intent id and
     * the analytics prefix. The picture index picked below also travels as the notification "type"
     * into the tap intent and the event label.
     */
    public static void showCustomNotification(Context context, int expId, String title, String summary, boolean isInstall) {
        List<Integer> image = new ArrayList<>();
        image.add(R.drawable.ntf_t1);
        image.add(R.drawable.ntf_t2);
        image.add(R.drawable.ntf_t3);
        image.add(R.drawable.ntf_t4);
        image.add(R.drawable.ntf_t5);

        int id = 0;
        // The low layout is the default. From API 24 (N) the richer notify_custom layout replaces
        // it, and the posting methods then install it as the big content view.
        RemoteViews remoteLow = new RemoteViews(context.getPackageName(), R.layout.notify_custom_low);
        RemoteViews remoteView = remoteLow;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.notify_custom);
        }
        // The index is uniform over the five drawables. For example, nextInt(5) returning 3 shows
        // ntf_t4 and reports index 3.
        id = new Random().nextInt(image.size());
        remoteView.setImageViewResource(R.id.img, image.get(id));
        remoteView.setTextViewText(R.id.title, title);
        remoteView.setTextViewText(R.id.summary, summary);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel id that already exists does not reset the user's settings for
            // that channel, so calling this on every notification is harmless for repeat expIds.
            showChannelNotification(context, String.valueOf(expId), String.valueOf(expId), String.valueOf(expId), remoteView, expId, id, isInstall);
        } else {
            showLegacyNotification(context, remoteView, expId, id, isInstall);
        }
        // For example, expId 7 with picture 2 gives the label "7_custom_inst_2" for installs and
        // "7_custom_2" otherwise. The event is sent after posting.
        if (isInstall) {
            AnalyticsHelper.sendRealTimeEvents("asn_ntf", expId + "_custom_inst_" + id, "show");
        } else {
            AnalyticsHelper.sendRealTimeEvents("asn_ntf", expId + "_custom_" + id, "show");
        }
    }

    /**
     * Pre-Oreo path. On API 24 and 25 only the expanded view is custom and the collapsed view uses
     * the system template; below 24, setContent replaces the whole view.
     */
    private static void showLegacyNotification(Context context, RemoteViews views, int id, int type, boolean isInstall) {
        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setSmallIcon(R.drawable.notify_icon);
        mBuilder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setCustomBigContentView(views);//大布局
        } else {
            mBuilder.setContent(views);//自定义布局
        }
        Intent intent = UnityPlayerActivity.createIntentFromNtf(context, id, type, isInstall);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and its extras are overwritten by the latest call.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        PendingIntent intent1 = NotificationBroadcastReceiver.createCancelPendingIntent(context, id);
        mBuilder.setDeleteIntent(intent1);

        Notification build = mBuilder.build();
        // Priority is set directly on the built Notification; before Android 8 this field drives
        // heads-up ranking.
        build.priority = Notification.PRIORITY_MAX;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 211 means a new notification replaces any one still showing.
        mNotificationManager.notify(211, build);

    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void showChannelNotification(Context context, String channelId, String name, String description, RemoteViews views,
                                                int id, int type, boolean isInstall) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationManager mNotificationManager1 = context.getSystemService(NotificationManager.class);
            // The channel is created with default importance. On API 26+ the channel's importance,
            // not the notification's priority field, decides how the notification is presented.
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            mNotificationManager1.createNotificationChannel(channel);
            Notification.Builder mBuilder = new Notification.Builder(context, channelId);
            mBuilder.setSmallIcon(R.drawable.notify_icon);
            mBuilder.setAutoCancel(true);
            // 8.0以后版本
            mBuilder.setCustomBigContentView(views);//大布局
            Intent intent = UnityPlayerActivity.createIntentFromNtf(context, id, type, isInstall);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);

            PendingIntent intent1 = NotificationBroadcastReceiver.createCancelPendingIntent(context, id);
            mBuilder.setDeleteIntent(intent1);

            Notification build = mBuilder.build();
            // Bitwise OR keeps whatever flags the builder already set, such as auto-cancel.
            build.flags |= Notification.FLAG_SHOW_LIGHTS;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                build.priority = Notification.PRIORITY_MAX;
            }

            // Same id 211 as the legacy path, so both paths replace each other's notifications.
            mNotificationManager1.notify(211, build);
        }
    }

}
