/*
 * Shows the next train departures between the two stations of a saved favourite on a home-screen
 * widget. For each widget id, updateAppWidget finds the newest stored Widget row, follows its
 * favourite link and asks the trains API, asynchronously, for up to four departures. The Retrofit
 * callback fills a RemoteViews, with the first result as the main entry and the next three as
 * small slots, and pushes it to AppWidgetManager. Broadcasts from the refresh button, a tap on the
 * widget body, the periodic job and the repeating alarm all arrive through onReceive and end in
 * updateAppWidget. Placing the first widget schedules both the job and a 15-minute alarm, removing
 * the last one cancels both, and deleting a widget removes its stored rows.
 */
package com.ixnoren.trenesenvivo.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.Favorito;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.models.Widget;
import com.ixnoren.trenesenvivo.models.Widget_;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of App Widget functionality.
 */
public class HorariosWidget extends AppWidgetProvider {
    /**
     * Actions set on the click PendingIntents built by getPendingSelfIntent; onReceive compares
     * the incoming action against them to choose between opening the app and a refresh that shows
     * a toast.
     */
    public static final String ACTION_WIDGET_ENTER_APP = "actionWidgetEnterApp";
    public static final String ACTION_WIDGET_REFRESH = "actionWidgetRefreshApp";
    /**
     * Extra holding an int array of widget ids for a bulk refresh, read only by the bulk branch of
     * onReceive.
     */
    public static final String WIDGET_IDS_KEY = "widgetKeys";
    private static final String TAG = "HorariosWidget";
    //Minutos
    private static final long ALARM_DURATION_MINUTES = 15;

    /**
     * Looks the client up on every call from the application's services component, so the
     * application context must be a TrenesApplication or the cast throws ClassCastException.
     */
    public TrenesApi getTrenesApi(Context context) {
        return ((TrenesApplication) context.getApplicationContext()).getServicesComponent().getTrenesApi();
    }

    /**
     * Same lookup path as getTrenesApi; the configuration activity reads this same store, which is
     * how the widget finds the favourite chosen there.
     */
    public BoxStore getBoxStore(Context context) {
        return ((TrenesApplication) context.getApplicationContext()).getServicesComponent().getBoxStore();
    }

    /**
     * Builds a new formatter on each call, because SimpleDateFormat is not thread-safe. Times come
     * out as 24-hour hours and minutes in the zone named by the timezone string resource, whatever
     * zone the device uses.
     */
    public SimpleDateFormat getDateFormat(Context context) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone(TimeZone.getTimeZone(context.getString(R.string.timezone)));
        return timeFormat;
    }

    /**
     * Rebuilds the whole widget for one id. The click intents are attached first so that every
     * outcome, whether a result, an error or a missing record, publishes a view whose button and
     * body still respond. showMessage is true only for the refresh button and adds a toast.
     */
    void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                         int appWidgetId,
                         Boolean showMessage) {

        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.horarios_widget);

        //Configuración de los intent de los botones
        remoteViews.setOnClickPendingIntent(R.id.btn_refrescar, getPendingSelfIntent(context, appWidgetId, ACTION_WIDGET_REFRESH));
        remoteViews.setOnClickPendingIntent(R.id.widget_layout, getPendingSelfIntent(context, appWidgetId, ACTION_WIDGET_ENTER_APP));

        // If several rows share this widget id, the descending id order makes findFirst return the
        // most recently stored one.
        QueryBuilder<Widget> widgetQuery = getBoxStore(context)
                .boxFor(Widget.class)
                .query()
                .equal(Widget_.widgetId, appWidgetId)
                .order(Widget_.__ID_PROPERTY, QueryBuilder.DESCENDING);

        Widget widget = widgetQuery.build().findFirst();

        if (widget != null) {

            // The favourite is a to-one link, so the target can be null even when the widget row
            // exists.
            Favorito favorito = widget.favorito.getTarget();

            if (favorito != null) {
                // Field selection that limits the response to the nested properties the views
                // read: origin and destination stops, salida, and service details. The limit of 4
                // matches one main entry plus the three proximos slots.
                String fields = "results(desde(id,nombreCorto,llegada,segundos,anden),hasta(id,nombreCorto,llegada,segundos,anden),salida,servicio(id,ramal,tren,formacion(id),realtime,tipoServicio,destino(nombreCorto)))";

                // The request is asynchronous, so the manager receives the new view only inside
                // the callback; until then the widget keeps its previous content.
                getTrenesApi(context).
                        getHorarios(favorito.estacionDesdeId, favorito.estacionHastaId, fields, null, null, null, null, 4)
                        .enqueue(new Callback<PaginationContainer<Horario>>() {
                            @Override
                            public void onResponse(Call<PaginationContainer<Horario>> call, Response<PaginationContainer<Horario>> response) {

                                // On a non-2xx response the view is still published, so the click
                                // intents set above take effect.
                                if (response.isSuccessful()) {
                                    //Cargar vista remota
                                    updateRemoteView(context, remoteViews, response.body().results, favorito);
                                } else {
                                    errorRemoteView(remoteViews);
                                }
                                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

                                // Only the refresh-button path passes true here, so periodic and
                                // alarm updates stay silent.
                                if (showMessage) {
                                    String cortito = String.format("%s - %s actualizado.", favorito.nombreEstacionDesde, favorito.nombreEstacionHasta);
                                    Toast.makeText(context, cortito, Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Covers network failures and responses that could not be parsed; the
                            // view is still pushed so the buttons stay wired.
                            @Override
                            public void onFailure(Call<PaginationContainer<Horario>> call, Throwable t) {
                                errorRemoteView(remoteViews);
                                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                                if (showMessage) {
                                    Toast.makeText(context, "No pudimos actualizar tu widget.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
            else {
                // The row exists but its favourite is gone, so the placeholder view is shown
                // instead of stale departures.
                Log.e(TAG, "Favorito no encontrado");
                clearRemoteView(context, remoteViews);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
        }
        else {
            // No stored configuration for this id, so only the cleared placeholder is published.
            Log.e(TAG, "Widget no encontrado");
            clearRemoteView(context, remoteViews);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Starts from clearRemoteView so that every field has a known empty or hidden state and only
     * the parts this result fills become visible; with two results, for example, only slot 1 is
     * shown.
     */
    void updateRemoteView(Context context, RemoteViews remoteViews, List<Horario> horarios, Favorito favorito) {

        clearRemoteView(context, remoteViews);

        // Any exception while reading the nested fields, such as a null servicio or ramal, or a
        // null list reaching indexExists, ends in the catch below and yields the placeholder view.
        try {
            Date current = new Date(System.currentTimeMillis());
            //Encabezado. Configurar titulo y detalle con fecha y horario.
            remoteViews.setTextViewText(R.id.txt_titulo, String.format("%s | %s - %s", getDateFormat(context).format(current), favorito.nombreEstacionDesde, favorito.nombreEstacionHasta));

            // With an empty list only the header with the current time and the station names is
            // shown, and the setProximo calls below do nothing.
            if (indexExists(horarios, 0)) {

                remoteViews.setViewVisibility(R.id.txt_titulo_destino, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.txt_titulo_ramal, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.txt_titulo_anden, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.txt_titulo_proximos, View.VISIBLE);

                // The first result is the highlighted next departure, and it alone fills the large
                // fields.
                Horario horarioFrecuente = horarios.get(0);

                //Información del próximo tren
                remoteViews.setTextViewText(R.id.txt_anden, "-");
                remoteViews.setTextViewText(R.id.txt_ramal, horarioFrecuente.servicio.getRamal().getCabeceraInicial() + " - " + horarioFrecuente.servicio.getRamal().getCabeceraFinal());
                remoteViews.setTextViewText(R.id.txt_destino, horarioFrecuente.servicio.getDestino().getNombreCorto());

                //Configurar horario - minutos o realtime
                if (horarioFrecuente.salida != null) {

                    //RealTime
                    remoteViews.setTextViewText(R.id.txt_horas, getDateFormat(context).format(horarioFrecuente.salida.getFechaHora()));
                    // When salida is present the departure is shown as a clock time with unit
                    // Horas, and the platform column is shown with the dash set above unless
                    // salida carries a platform.
                    remoteViews.setViewVisibility(R.id.txt_horas, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_unidad, "Horas");
                    remoteViews.setViewVisibility(R.id.txt_anden, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.txt_titulo_anden, View.VISIBLE);

                    if (horarioFrecuente.salida.getAnden() != null) {
                        remoteViews.setTextViewText(R.id.txt_anden, horarioFrecuente.salida.getAnden());
                    }

                    if (horarioFrecuente.salida.getEstado() != null) {
                        remoteViews.setTextViewText(R.id.txt_estado, horarioFrecuente.salida.getEstado().getNombre());
                    }

                } else {

                    // Without salida, the countdown comes from the origin stop's seconds, using
                    // float division so rounding is half-up rather than truncated: 450 s gives 7.5
                    // and is shown as 8, and 89 s gives 1.48 and is shown as 1.
                    float minutos = (float) horarioFrecuente.desde.getSegundos() / 60;
                    remoteViews.setTextViewText(R.id.txt_minutos, String.valueOf(Math.round(minutos)));
                    remoteViews.setViewVisibility(R.id.txt_minutos, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_unidad, "Minutos");
                    // The platform column is hidden by default in minutes mode and shown again
                    // only if the origin stop has a platform.
                    remoteViews.setViewVisibility(R.id.txt_anden, View.GONE);
                    remoteViews.setViewVisibility(R.id.txt_titulo_anden, View.GONE);

                    if (horarioFrecuente.desde.getAnden() != null) {
                        remoteViews.setViewVisibility(R.id.txt_anden, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.txt_titulo_anden, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.txt_anden, horarioFrecuente.desde.getAnden());
                    }
                }

                // The colorPrimary text set next is always replaced by one of the two branches
                // below: service type id 1 gets colorTexto on the normal background, and any other
                // id gets white on colorRapido.
                remoteViews.setTextViewText(R.id.txt_servicio, horarioFrecuente.servicio.getTipoServicio().getNombre());
                remoteViews.setTextColor(R.id.txt_servicio, context.getResources().getColor(R.color.colorPrimary));

                if (horarioFrecuente.servicio.getTipoServicio().getId() != 1) {
                    remoteViews.setTextColor(R.id.txt_servicio, context.getResources().getColor(R.color.white));
                    remoteViews.setInt(R.id.txt_servicio, "setBackgroundColor", context.getResources().getColor(R.color.colorRapido));
                } else {
                    remoteViews.setTextColor(R.id.txt_servicio, context.getResources().getColor(R.color.colorTexto));
                    remoteViews.setInt(R.id.txt_servicio, "setBackgroundColor", context.getResources().getColor(R.color.color_background_widget_siguiente));
                }
            }

            //Configurar proximos.
            setProximo(context, remoteViews, horarios, 1, R.id.layout_proximos_1, R.id.txt_proximo1);
            // Positions 1 to 3 fill the three small slots; slots without a matching result keep
            // the invisible state from clearRemoteView.
            setProximo(context, remoteViews, horarios, 2, R.id.layout_proximos_2, R.id.txt_proximo2);
            setProximo(context, remoteViews, horarios, 3, R.id.layout_proximos_3, R.id.txt_proximo3);

        } catch (Exception ex) {
            // Clearing again discards anything that was filled before the exception, so no
            // half-built view is published.
            clearRemoteView(context, remoteViews);
        }
    }

    /**
     * Fills one small slot if the list has an entry at posicion. It shows a clock time when salida
     * exists, and otherwise rounded minutes such as 150 s giving "3 min". Service type ids other
     * than 1 tint the slot with the rapido background, while id 1 keeps the default set by
     * clearRemoteView, and the slot is then made visible.
     */
    void setProximo(Context context, RemoteViews remoteViews, List<Horario> horarios, Integer posicion, int id_layout, int id_txt) {
        if (indexExists(horarios, posicion)) {
            Horario horarioProximo = horarios.get(posicion);

            if (horarioProximo.salida != null)
                remoteViews.setTextViewText(id_txt, getDateFormat(context).format(horarioProximo.salida.getFechaHora()));
            else {
                float minutos = (float) horarioProximo.desde.getSegundos() / 60;
                remoteViews.setTextViewText(id_txt, String.format("%s min", String.valueOf(Math.round(minutos))));
            }

            if (horarioProximo.servicio.getTipoServicio().getId() != 1) {
                remoteViews.setInt(id_layout, "setBackgroundColor", context.getResources().getColor(R.color.color_background_widget_siguiente_rapido));
            }

            remoteViews.setViewVisibility(id_layout, View.VISIBLE);
        }
    }

    /**
     * Plain bounds check on a raw List; a null list throws NullPointerException, and every call
     * site lies inside the try in updateRemoteView.
     */
    public boolean indexExists(final List list, final int index) {
        return index >= 0 && index < list.size();
    }

    /**
     * Resets the view to the placeholder state: default title, blank texts, minutes and hours
     * removed from the layout, default slot backgrounds, and invisible slots and column headings.
     * It serves both as the base for every render and as the fallback for errors and missing data.
     */
    void clearRemoteView(Context context, RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.txt_titulo, "Trenes Argentinos");
        remoteViews.setTextViewText(R.id.txt_unidad, "");
        remoteViews.setTextViewText(R.id.txt_destino, "");
        remoteViews.setTextViewText(R.id.txt_servicio, "");
        remoteViews.setTextViewText(R.id.txt_anden, "");
        remoteViews.setTextViewText(R.id.txt_estado, "");
        remoteViews.setTextViewText(R.id.txt_ramal, "");

        remoteViews.setViewVisibility(R.id.txt_minutos, View.GONE);
        remoteViews.setViewVisibility(R.id.txt_horas, View.GONE);

        remoteViews.setInt(R.id.layout_proximos_1, "setBackgroundColor", context.getResources().getColor(R.color.color_background_widget_siguiente));
        remoteViews.setInt(R.id.layout_proximos_2, "setBackgroundColor", context.getResources().getColor(R.color.color_background_widget_siguiente));
        remoteViews.setInt(R.id.layout_proximos_3, "setBackgroundColor", context.getResources().getColor(R.color.color_background_widget_siguiente));

        remoteViews.setViewVisibility(R.id.layout_proximos_1, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.layout_proximos_2, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.layout_proximos_3, View.INVISIBLE);

        remoteViews.setTextViewText(R.id.txt_proximo1, "");
        remoteViews.setTextViewText(R.id.txt_proximo2, "");
        remoteViews.setTextViewText(R.id.txt_proximo3, "");

        remoteViews.setViewVisibility(R.id.txt_titulo_destino, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.txt_titulo_destino, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.txt_titulo_anden, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.txt_titulo_ramal, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.txt_titulo_proximos, View.INVISIBLE);
    }

    /**
     * Refreshes every id the system passes, then re-arms the job and the alarm. setAlarms cancels
     * the matching alarm before setting it, so repeated calls do not stack alarms.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        Log.d(TAG, "onUpdate");

        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId, false);
        }

        setAlarms(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns the standard widget broadcasts into onUpdate, onDeleted, onEnabled
        // and onDisabled calls. A standard update broadcast calls onUpdate only when it carries
        // the system's ids-array extra, so intents that use WIDGET_IDS_KEY or a single id are
        // handled only by the code below.
        super.onReceive(context, intent);

        Log.d(TAG, "onReceive");

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        String action = intent.getAction();

        // A tap on the widget body refreshes that widget and opens HorariosActivity with the
        // favourite's two stations wrapped as Parcels. FLAG_ACTIVITY_NEW_TASK is needed because
        // the start comes from a receiver context, not from an activity.
        if (ACTION_WIDGET_ENTER_APP.equals(action)) {
            if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                Integer appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

                // Same newest-row lookup as updateAppWidget, so the activity opens for the same
                // favourite the widget shows.
                QueryBuilder<Widget> widgetQueryBuilder = getBoxStore(context)
                        .boxFor(Widget.class)
                        .query()
                        .equal(Widget_.widgetId, appWidgetId)
                        .order(Widget_.__ID_PROPERTY, QueryBuilder.DESCENDING);

                Widget widget = widgetQueryBuilder.build().findFirst();

                if (widget != null) {
                    Favorito favorito = widget.favorito.getTarget();
                    if (favorito != null) {

                        updateAppWidget(context, appWidgetManager, appWidgetId, false);

                        //Llamar a la actividad de horarios
                        Intent actionIntent = new Intent(context, HorariosActivity.class);
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        actionIntent.putExtra("desde", Parcels.wrap(favorito.getDesde()));
                        actionIntent.putExtra("hasta", Parcels.wrap(favorito.getHasta()));
                        context.startActivity(actionIntent);
                    }
                }
            }
        } else {
            //Distribuir actualizacion a todos los widgets activos (por alarma)
            if (intent.hasExtra(WIDGET_IDS_KEY)) {
                // Sent by RefreshWidgetJob and WidgetUpdateService with every id of this provider.
                int[] ids = intent.getExtras().getIntArray(WIDGET_IDS_KEY);
                // Bulk refresh for every id in the array; an empty array makes the loop a no-op.
                for (int appWidgetId : ids) {
                    updateAppWidget(context, appWidgetManager, appWidgetId, false);
                }
            }

            // Single-id path, used by the refresh button (with a toast) and by any other action
            // carrying one id, such as the update sent by the configuration screen. An intent
            // carrying both extras runs both branches.
            if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                Integer appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

                if (ACTION_WIDGET_REFRESH.equals(action)) {
                    updateAppWidget(context, appWidgetManager, appWidgetId, true);
                } else {
                    updateAppWidget(context, appWidgetManager, appWidgetId, false);
                }

            }
        }
    }

    /**
     * Called when the first instance of this widget is placed, so the periodic refresh starts
     * then.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(TAG, "onEnabled");
        setAlarms(context);
    }

    /**
     * Called when the last instance is removed, so the job and the alarm stop with it.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(TAG, "onDisabled");
        cancelAlarms(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        Log.d(TAG, "onDeleted");

        for (int appWidgetId : appWidgetIds) {
            // The query's remove deletes every row matching the id, not only the newest; the
            // ordering has no effect on it. One analytics event is logged per removed id.
            getBoxStore(context).boxFor(Widget.class).query().equal(Widget_.widgetId, appWidgetId).order(Widget_.__ID_PROPERTY, QueryBuilder.DESCENDING).build().remove();

            FirebaseAnalytics.getInstance(context).logEvent("widget_deleted", null);
        }
    }

    /*Actualizar widgets por alarmas.*/
    private void setAlarms(Context context) {

        // setUpdateCurrent in scheduleJob replaces an existing job with the same tag rather than
        // adding a second one.
        RefreshWidgetJob.scheduleJob();

        // If the alarm has been set, cancel it.
        Intent alarmIntent = new Intent(context, WidgetUpdateService.class);
        // Request code 0 with no flags yields a PendingIntent that matches any one made earlier
        // from an equal Intent, so cancel targets the alarm set by a previous call.
        PendingIntent pending = PendingIntent.getService(context, 0, alarmIntent, 0);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // After cancelling, the alarm repeats from now every 15 minutes (900000 ms).
        // ELAPSED_REALTIME does not wake the device, so a due alarm is delivered at the next
        // wake-up.
        alarms.cancel(pending);

        // Configurar el servicio de actualización cada cierto tiempo
        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(),
                TimeUnit.MINUTES.toMillis(ALARM_DURATION_MINUTES),
                pending);
    }

    /*Cancelar alarmas*/
    private void cancelAlarms(Context context) {

        // Removes every job scheduled under the job's tag.
        RefreshWidgetJob.cancelJob();

        // Cancel the alarm
        Intent alarmIntent = new Intent(context, WidgetUpdateService.class);
        // The Intent and request code must equal those used in setAlarms, or this PendingIntent
        // would not match and the alarm would keep firing.
        PendingIntent pending = PendingIntent.getService(context, 0, alarmIntent, 0);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pending);
    }

    /**
     * Using the widget id as the request code gives each widget its own PendingIntent, and the
     * differing actions keep the refresh and open-app intents of one widget apart.
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
     */
    protected PendingIntent getPendingSelfIntent(Context context, Integer appWidgetId, String action) {
        Intent intent = new Intent(context, HorariosWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    void errorRemoteView(RemoteViews remoteViews) {
    }
}
