/*
 * Registers one notification group and one default-importance channel with lights, a green light
 * colour and badges; it needs Android 8 or later and returns quietly when no notification manager
 * is available.
 */
package com.mibenix.xiaozhulicai.receiver;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class NotificationChannelHelper {
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        NotificationChannelGroup group = new NotificationChannelGroup("a", "demopush");
        manager.createNotificationChannelGroup(group);

        // PushReceiver passes channel id "1" to Notification.Builder on Android 8+, so both ids
        // must stay equal or those notifications have no channel.
        NotificationChannel channel = new NotificationChannel("1", "推送通知", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.setShowBadge(true);
        manager.createNotificationChannel(channel);
    }
}
