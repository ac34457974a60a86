/*
 * AppWidgetProvider that ties the station widgets' lifecycle to WidgetUpdateService and to a
 * repeating alarm that restarts it. iniciarServicio stops any earlier schedule, starts the service
 * and schedules it every two minutes. The provider's lifecycle callbacks start or stop that
 * schedule depending on whether the database still lists widgets. The static service field caches
 * the alarm's PendingIntent between calls in the same process.
 */
package com.ixnoren.trenesenvivo.Widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.ixnoren.trenesenvivo.Database;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.widgets.WidgetUpdateService;

public class WidgetEstacion extends AppWidgetProvider {

    /**
     * Held only in memory; it stays null until iniciarServicio runs in this process, so
     * detenerServicio looks the alarm's PendingIntent up again when it is null.
     */
    private static PendingIntent service = null;

    /**
     * The superclass first dispatches the standard widget actions. The extra branch here handles
     * only broadcasts with no action but with extras: it shows a loading status on that widget and
     * starts the update service.
     */
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        Log.d("Widget","On receive");

        String action = intent.getAction();

        if (action == null)
        {
            Bundle extras = intent.getExtras();
            if(extras!=null) {
                // A missing extra yields INVALID_APPWIDGET_ID, which is still passed to
                // updateAppWidget.
                int mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

                // updateAppWidget replaces the whole widget view with this RemoteViews, so every
                // view except the status text shows its layout default.
                RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_estacion);

                updateViews.setTextViewText(R.id.txt_actualizacion, "Obteniendo datos");

                AppWidgetManager.getInstance(context).updateAppWidget(mAppWidgetId, updateViews);

                context.startService(new Intent(context, WidgetUpdateService.class));

            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d("Widget","On enabled");
        // onEnabled fires when the first instance of this widget is added. The alarm starts here
        // only if the database already has widget rows.
        if (WidgetUpdateService.getWidgets(context).size()>0)
        {
            iniciarServicio(context);
        }

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d("Widget","On disabled");
        detenerServicio(context);

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d("Widget", "On deleted");

        Database db = new Database(context);
        db.borrarWidget(appWidgetIds);
        // Stops the schedule once the deleted widgets' rows are gone and none remain.
        if (WidgetUpdateService.getWidgets(context).size() < 1) {
            detenerServicio(context);
        }
        
    }

    private static void detenerServicio (Context context)
    {
        if (service==null) {
            // FLAG_NO_CREATE returns the matching PendingIntent, or null if none exists. Request
            // code 0 and the same service intent match the one created by iniciarServicio, so the
            // alarm can be cancelled after the process restarts.
            service = PendingIntent.getService(context, 0, new Intent(context, WidgetUpdateService.class), PendingIntent.FLAG_NO_CREATE);
        }
        if (service!=null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(service);
        }
        // The running service is stopped even when no alarm was found.
        context.stopService(new Intent(context, WidgetUpdateService.class));
    }


    public static void iniciarServicio(Context context)
    {
        // Cancels any previous alarm first, so that only one repeating schedule exists.
        detenerServicio(context);

        context.startService(new Intent(context, WidgetUpdateService.class));

        // Programa una actualización de los widgets cada dos minutos.
        Intent i = new Intent(context, WidgetUpdateService.class);
        // FLAG_CANCEL_CURRENT discards any existing matching PendingIntent before creating a new
        // one.
        service = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // RTC does not wake a sleeping device. The first run is due now, then every 120000 ms (two
        // minutes), though the system may batch repeating alarms.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 120000, service);
    }


}
