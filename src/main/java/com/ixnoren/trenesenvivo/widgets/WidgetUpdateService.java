package com.ixnoren.trenesenvivo.widgets;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class WidgetUpdateService extends Service {

    private static final String TAG = "WidgetUpdateService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Actualizando por Service");

        AppWidgetManager mgr = AppWidgetManager.getInstance(this);
        // Empty when no widgets are placed; the broadcast is still sent.
        int[] ids = mgr.getAppWidgetIds(new ComponentName(this, HorariosWidget.class));

        Intent i = new Intent();
        i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Receivers must read the ids under this custom key rather than the platform's standard
        // ids extra.
        i.putExtra( "widgetKeys", ids );
        sendBroadcast(i);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }
}
