package com.ixnoren.trenesenvivo.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class GeofencesUtils {

    /**
     * Makes sure the notification channel exists (Android 8+) and returns its id for
     * NotificationCompat.Builder. Before Android 8 there are no channels and only the id is given.
     */
    public static String createNotificationChannel(Context context, String channelId, String channelName, String description, boolean high) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    high ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(description);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        return channelId;
    }
}
