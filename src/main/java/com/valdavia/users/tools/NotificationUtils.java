/*
 * Posts one system notification that opens the given Intent when tapped. On Android 8 and later it
 * first registers the single "message" channel that every notification here uses. Each call builds
 * a PendingIntent keyed by the notification id, and showing a notification with an id already on
 * screen replaces that notification.
 */
package com.valdavia.users.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 通知栏消息
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "message";
    private static final String CHANNEL_NAME = "消息通知";

    /**
     * 发送一条通知，点击后打开 intent
     *
     * @param icon    小图标
     * @param ticker  状态栏提示文字
     * @param title   标题
     * @param content 内容
     * @param id      通知 id
     */
    public static void createNotif(Context context, int icon, String ticker, String title, String content,
                                   Intent intent, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; Android lets an existing channel id be created again, so
            // repeated calls do not fail.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 12 and later require an explicit mutability flag, and this intent is never
            // filled in by the system.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Changes the caller's Intent object; NEW_TASK is needed because the context may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // id is the request code, so notifications with different ids keep separate
        // PendingIntents, while FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the
        // same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        manager.notify(id, notification);
    }
}
