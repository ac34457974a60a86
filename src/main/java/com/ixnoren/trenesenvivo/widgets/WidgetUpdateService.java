/*
 * Refreshes two kinds of home-screen widget each time the service is started. First it sends an
 * update broadcast to the HorariosWidget provider, listing all of that provider's placed widget
 * ids. Then getWidgets matches the placed WidgetEstacion ids against database rows and builds a
 * WidgetData for each match, keyed by widget id. Each of those widgets gets its own RemoteViews,
 * which an rx Observer fills from the API response or marks as offline. No client can bind to the
 * service.
 */
package com.ixnoren.trenesenvivo.widgets;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.ixnoren.trenesenvivo.AppConnection;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.DespachoDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.EstacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.FormacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ResponseDTO;
import com.ixnoren.trenesenvivo.Database;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.Widgets.WidgetData;
import com.ixnoren.trenesenvivo.Widgets.WidgetEstacion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class WidgetUpdateService extends Service {

    private static final String TAG = "WidgetUpdateService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Actualizando por Service");

        AppWidgetManager mgr = AppWidgetManager.getInstance(this);
        // These are the ids of every placed HorariosWidget, sent under the provider's own extra
        // key so that it refreshes all of them.
        int[] ids = mgr.getAppWidgetIds(new ComponentName(this, HorariosWidget.class));

        Intent i = new Intent(this, HorariosWidget.class);
        i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        i.putExtra( HorariosWidget.WIDGET_IDS_KEY, ids );
        sendBroadcast(i);

        actualizarWidgetsEstacion();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The old station widgets (WidgetEstacion) placed on the launcher that have a row saved by
     * WidgetConfigurarPaso2, by widget id.
     */
    public static Map<Integer, WidgetData> getWidgets(Context context) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetEstacion.class));
        Map<Integer, WidgetData> widgets = new HashMap<>();
        Cursor c = new Database(context).obtenerWidgets(ids);
        while (c.moveToNext()) {
            // The cursor's _id column is the widget id and becomes the map key, so a repeated _id
            // would replace the earlier entry.
            widgets.put(c.getInt(c.getColumnIndex("_id")), new WidgetData(context, c.getInt(c.getColumnIndex("id_estacion")),
                    c.getInt(c.getColumnIndex("id_ramal")), c.getInt(c.getColumnIndex("sentido"))));
        }
        c.close();
        return widgets;
    }

    /**
     * Shows on each old station widget the next three trains of its station, ramal and direction
     * from the old API, as WidgetConfigurarPaso2 previews them.
     */
    private void actualizarWidgetsEstacion() {
        for (Map.Entry<Integer, WidgetData> widget : getWidgets(this).entrySet()) {
            final WidgetData data = widget.getValue();
            final int appWidgetId = widget.getKey();
            // A new RemoteViews is built for each widget and captured by that widget's observer,
            // so a response or error only updates this appWidgetId.
            final RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_estacion);
            views.setTextViewText(R.id.txt_estacion, data.nombreEstacion);
            views.setTextViewText(R.id.txt_destino, "PRÓXIMOS A " + data.nombreEstacionDestino);

            AppConnection.getDatosAPI(getApplicationContext(), data.getJsonObject()).subscribe(new Observer<ResponseDTO>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable t) {
                    // On error only the status line is set. Station and destination still show,
                    // and the train rows keep the layout's own text, because this RemoteViews
                    // replaces the widget's views.
                    views.setTextViewText(R.id.txt_actualizacion, "Última actualización: Sin conexión.");
                    AppWidgetManager.getInstance(getApplicationContext()).updateAppWidget(appWidgetId, views);
                }

                @Override
                public void onNext(ResponseDTO objResponse) {
                    views.setTextViewText(R.id.txt_actualizacion, "Última actualización: " + new SimpleDateFormat("HH:mm:ss").format(objResponse.fecha_hora));
                    // Only the first station in the response is read.
                    EstacionDTO estacion = objResponse.estaciones.get(0);
                    // A missing salidas or intermedias becomes an empty list, so the size checks
                    // below skip every row instead of failing.
                    ArrayList<DespachoDTO> salidas = estacion.salidas == null ? new ArrayList<>() : estacion.salidas.getTodos();
                    ArrayList<FormacionDTO> intermedias = estacion.intermedias == null ? new ArrayList<>() : estacion.intermedias.getTodos();
                    // Rows 1 to 3 are filled by resolving view ids by name at run time. For
                    // example, j = 2 looks up txt_numero_2 and friends and reads list index 1.
                    for (int j = 1; j <= 3; j++) {
                        int txtAnden = getResources().getIdentifier("txt_anden_" + j, "id", getPackageName());
                        int txtNumero = getResources().getIdentifier("txt_numero_" + j, "id", getPackageName());
                        int txtDemora = getResources().getIdentifier("txt_demora_" + j, "id", getPackageName());
                        int txtServicio = getResources().getIdentifier("txt_servicio_" + j, "id", getPackageName());
                        // The platform column is visible only for a head station (es_cabecera) and
                        // hidden for all others.
                        views.setViewVisibility(txtAnden, estacion.es_cabecera ? View.VISIBLE : View.GONE);
                        // A row is filled only when the list has at least j entries. With two
                        // salidas, row 3 keeps the layout's default text.
                        if (estacion.es_cabecera && salidas.size() >= j) {
                            DespachoDTO salida = salidas.get(j - 1);
                            views.setTextViewText(txtNumero, new SimpleDateFormat("HH:mm").format(salida.fecha_hora));
                            views.setTextViewText(txtAnden, salida.anden);
                            views.setTextViewText(txtDemora, salida.estado);
                            views.setTextViewText(txtServicio, salida.tipo_servicio);
                        } else if (!estacion.es_cabecera && intermedias.size() >= j) {
                            FormacionDTO intermedia = intermedias.get(j - 1);
                            // Intermediate stations show the row's position where head stations
                            // show a departure time, leave the platform hidden, and put the
                            // formatted minutes in the delay column.
                            views.setTextViewText(txtNumero, String.valueOf(j));
                            views.setTextViewText(txtDemora, intermedia.getMinutosFormateado());
                            views.setTextViewText(txtServicio, intermedia.tipo_servicio);
                        }
                    }
                    // One updateAppWidget call sends the status and all three rows together.
                    AppWidgetManager.getInstance(getApplicationContext()).updateAppWidget(appWidgetId, views);
                }
            });
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service works only through its start commands.
        return null;
    }
}
