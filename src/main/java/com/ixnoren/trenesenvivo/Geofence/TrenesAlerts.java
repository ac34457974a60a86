/*
 * Turns a server-defined BeaconAction into a user notification; only the "notification" type is
 * handled. showNotification logs analytics, builds a WebviewActivity intent for the action's URL,
 * and builds the notification from the action data. If the action has a large icon URL, it loads
 * it with Glide and posts once loading succeeds or fails. Notification id and request code are
 * both 456 plus the action id, so each action has its own slot and posting the same action again
 * replaces it.
 */
package com.ixnoren.trenesenvivo.Geofence;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconActionData;
import com.ixnoren.trenesenvivo.ui.webview.WebviewActivity;
import com.ixnoren.trenesenvivo.utils.GeofencesUtils;

public class TrenesAlerts {
    /**
     * Base for per-action ids. For example, action id 3 gives notification id and PendingIntent
     * request code 459.
     */
    private static final int ALERT_NOTIFICATION_ID = 456;
    private static final String TAG = "TrenesAlerts";


    /**
     * Any type other than "notification" is ignored. The type must not be null, because a switch
     * on a null String throws NullPointerException.
     */
    public static void executeAction(Context context, BeaconAction action, String campaign) {
        Log.d(TAG, "Open action");

        String type = action.type;

        switch (type) {
            case "notification":
                showNotification(context, action, campaign);
        }


    }

    public static NotificationManager getNotificationManager(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void showNotification(Context context, BeaconAction action, String campaign) {
        Log.d(TAG, "Open notification");

        // The same bundle goes to both events, which are tagged with the caller's campaign
        // ("geofence" or "beacon").
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(action.id));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action.data.title);
        bundle.putString(FirebaseAnalytics.Param.CAMPAIGN, campaign);

        FirebaseAnalytics.getInstance(context).logEvent("alert_notification_show", bundle);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        BeaconActionData data = action.data;

        // The URL, optional title and toolbar flag go to WebviewActivity. So do the event name and
        // bundle for logging the open.
        Intent intent = new Intent(context.getApplicationContext(), WebviewActivity.class);

        intent.putExtra("url", data.url);

        if (data.activityTitle != null) {
            intent.putExtra("TITLE", data.activityTitle);
        }

        if (data.hideToolbar != null) {
            intent.putExtra("hideToolbar", data.hideToolbar);
        }

        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(action.id));
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, data.title);

        intent.putExtra("analyticsEvent", "alert_notification_open");
        intent.putExtra("analyticsBundle", analyticsBundle);

        // The float id is truncated, so 3.7 becomes 3 and gives request code 459.
        // FLAG_UPDATE_CURRENT refreshes the extras when the same action is posted again.
        PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), ALERT_NOTIFICATION_ID + (int) action.id.floatValue(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String NOTIFICATION_CHANNEL_ID = GeofencesUtils.createNotificationChannel(context, "Alertas", "Alerta de proximidad", "Alertas de proximidad cuando te acerques a una estación o formación.", true);

        int SMALL_NOTIFICATION_ICON;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            SMALL_NOTIFICATION_ICON = R.drawable.alerta_white;
        } else {
            SMALL_NOTIFICATION_ICON = R.mipmap.alert_white_png;
        }

        // Lights default to yellow 3000/3000 ms; a valid ledColor below replaces them.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(SMALL_NOTIFICATION_ICON)
                .setSound(null)
                .setContentTitle(data.title)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setVibrate(new long[]{300l, 300l, 200l, 300l, 300l})
                .setLights(Color.YELLOW, 3000, 3000)
                .setContentText(data.message);

            if (data.ledColor != null) {
                setNotificationLedColor(data.ledColor, mBuilder);
            }

            if (data.largeIconUrl != null) {
                // Glide loads the bitmap asynchronously, and the notification is posted from
                // whichever callback runs. On failure it is posted without the large icon.
                // Returning false leaves Glide's normal handling in place.
                Glide.with(context).asBitmap().load(data.largeIconUrl)
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                getNotificationManager(context).notify(ALERT_NOTIFICATION_ID + (int) action.id.floatValue(), mBuilder.build());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                mBuilder.setLargeIcon(resource);
                                getNotificationManager(context).notify(ALERT_NOTIFICATION_ID + (int) action.id.floatValue(), mBuilder.build());
                                return false;
                            }
                        }).submit();
            } else {
                getNotificationManager(context).notify(ALERT_NOTIFICATION_ID + (int) action.id.floatValue(), mBuilder.build());
            }
    }

    // Expects a value like "[a, r, g, b]"
    private static void setNotificationLedColor(String str, NotificationCompat.Builder mBuilder) {

        if (str != null) {

            int alpha = 0;
            int red = 0;
            int green = 0;
            int blue = 0;

            try {
                // For example, "[255, 0, 128, 255]" becomes argb(255,0,128,255) with 500 ms on and
                // off.
                str = str.replaceAll("\\[", "").replaceAll("\\]", "");
                String[] stringArray = str.split(",");
                int[] colorArray = new int[stringArray.length];

                for (int i = 0; i < stringArray.length; i++) {
                    try {
                        // An unparseable entry stays 0, so "[255, x, 0, 0]" still has four entries
                        // and gives red 0.
                        colorArray[i] = Integer.parseInt(stringArray[i].trim());
                    } catch (NumberFormatException e) {

                    }
                }

                // Any count other than four is logged and leaves the yellow default. Other
                // exceptions fall back to blue.
                if (colorArray.length == 4) {
                    alpha = colorArray[0];
                    red = colorArray[1];
                    green = colorArray[2];
                    blue = colorArray[3];

                    mBuilder.setLights(Color.argb(alpha, red, green, blue), 500, 500);
                } else {
                    Log.e("LED", "ledColor parameter must be an array of length == 4 (ARGB)");
                }
            } catch (Exception e) {
                mBuilder.setLights(Color.BLUE, 500, 500);
            }

        }
    }

    public static void debugMessage(Context context, Integer id, String msg) {
    }

}
