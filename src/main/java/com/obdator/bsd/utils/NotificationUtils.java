/*
 * Wraps notification work. Static helpers check whether the app may post notifications and open
 * its notification settings page. An instance posts messages on one high-importance channel, which
 * it creates on each send before building the notification, because Android 8 and later drop
 * notifications for channels that do not exist.
 */
package com.obdator.bsd.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notifications: the permission check, its settings page and the pushed messages.
 */
public class NotificationUtils {

    public static final String CHANNEL_ID = "bsd_message";
    private static final String CHANNEL_NAME = "消息通知";

    private final Context mContext;
    private final NotificationManager mManager;

    public NotificationUtils(Context context) {
        // The application context is kept, so an instance does not hold on to an activity.
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings.
     */
    public static void openPush(Activity activity) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    /**
     * Shows a message that opens pendingIntent when tapped; each message gets its own id.
     */
    public void sendNotification(int smallIcon, String title, String content, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so calling this
            // on every send leaves a single "bsd_message" channel.
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();
        // The id is the current time cast to int. Messages posted in different milliseconds
        // therefore stay side by side, while two posted in the same millisecond share an id and
        // the later replaces the earlier.
        mManager.notify((int) System.currentTimeMillis(), notification);
    }
}
