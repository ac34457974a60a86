/*
 * Shows a notification when the device enters a station's geofence and removes it on exit, or once
 * twenty minutes pass since the last entry. Static state is shared by every invocation and held in
 * two places. ultimosLanzados holds the stations notified on the last enter event, and
 * fechaLanzado holds when each station was last entered. onHandleIntent updates both. A Runnable
 * on the main looper removes entries that have expired, and clear resets everything. Every change
 * to this state happens under the class lock.
 */
package com.ixnoren.trenesenvivo.Geofence;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.ixnoren.trenesenvivo.Database;
import com.ixnoren.trenesenvivo.EstacionActivity;
import com.ixnoren.trenesenvivo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Listener for geofence transition changes.
 *
 * Receives geofence transition events from Location Services in the form of an Intent containing
 * the transition type and geofence id(s) that triggered the transition.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    /**
     * Station ids from the previous enter event. A station in this list is not notified again. An
     * id leaves the list on exit, or when a later enter event does not include it.
     */
    private static List<Integer> ultimosLanzados = new ArrayList<Integer>();
    /**
     * Maps a station id to the time of its last enter event, in milliseconds. The sweep cancels
     * the station's notification once this entry is twenty minutes old.
     */
    private static HashMap<Integer, Long> fechaLanzado = new HashMap<Integer, Long>();
    private static NotificationManager mNotifyMgr;
    private static Handler mHandlerNotificaciones;
    /**
     * Twenty minutes is 1,200,000 ms, and the sweep runs every third of that, 400,000 ms. A
     * notification can therefore stay up to about 26.7 minutes after the last entry.
     */
    private static long expirarNotificacion =  TimeUnit.MINUTES.toMillis(20);

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    /**
     * Handles incoming intents.
     *
     * @param intent sent by Location Services.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The sweep runs on the main thread and takes the same class lock, so neither sees the
        // map or the handler half-changed by the other.
        synchronized (GeofenceTransitionsIntentService.class) {

            // Kept for the life of the process; the sweep uses it too, and it is set here before
            // the first sweep can run.
            if (mNotifyMgr == null) {
                mNotifyMgr = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Only one sweep is scheduled at a time: a null handler means none is pending. The
            // sweep is started even for exit or error events.
            if (mHandlerNotificaciones == null) {

                mHandlerNotificaciones = new Handler(Looper.getMainLooper());

                mHandlerNotificaciones.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (GeofenceTransitionsIntentService.class) {

                            int cantidadPendientes = 0;

                            Iterator<Map.Entry<Integer, Long>> iterator = fechaLanzado.entrySet().iterator();
                            while (iterator.hasNext())
                            {
                                Map.Entry<Integer, Long> entry = iterator.next();
                                final int idEstacion = entry.getKey();
                                final Long fecha = entry.getValue();

                                // For example, an entry stamped at 10,000 ms expires at any check
                                // made at or after 1,210,000 ms.
                                if ((System.currentTimeMillis() - fecha) >= expirarNotificacion)
                                {
                                    // The notification id is the station id, the same id used when
                                    // posting below.
                                    mNotifyMgr.cancel(idEstacion);
                                    iterator.remove();
                                }
                                else
                                {
                                    cantidadPendientes++;
                                }
                            }

                            // Drops any queued callback before posting again, so no more than one
                            // sweep stays queued on this handler.
                            mHandlerNotificaciones.removeCallbacksAndMessages(null);

                            if (cantidadPendientes > 0)
                            {
                                mHandlerNotificaciones.postDelayed(this, (expirarNotificacion / 3));

                            }
                            else
                            {
                                // Setting the handler back to null lets the next intent schedule a
                                // fresh sweep.
                                mHandlerNotificaciones = null;
                            }

                        }
                    }
                }, (expirarNotificacion / 3));

            }

            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

            // Events with an error are ignored, but the sweep scheduled above still runs.
            if (!geofencingEvent.hasError()) {

                List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
                int geofenceTransition = geofencingEvent.getGeofenceTransition();
                Database db = new Database(getApplicationContext());

                // Collects the stations entered in this event. It becomes ultimosLanzados at the
                // end, so stations missing from this event can be notified again later.
                List<Integer> tmpUltimosLanzados = new ArrayList<Integer>();

                for (Geofence geofence : triggeringGeofences) {

                    // Request ids are station ids written as decimal strings; a non-numeric id
                    // throws NumberFormatException.
                    final int idEstacion = Integer.valueOf(geofence.getRequestId());

                    if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {

                        tmpUltimosLanzados.add(idEstacion);

                        // Refreshing the time restarts the twenty-minute expiry even when no new
                        // notification is posted.
                        if (fechaLanzado.containsKey(idEstacion))
                            fechaLanzado.remove(idEstacion);

                        fechaLanzado.put(idEstacion,  System.currentTimeMillis());

                        // A station notified on the previous enter event is skipped, so a repeated
                        // enter event does not post it again.
                        if (!ultimosLanzados.contains(idEstacion))
                        {

                            // The title and the intent extras come from the first row of the
                            // station's cursor.
                            Cursor cursorEstacion = db.getEstacion(idEstacion);
                            cursorEstacion.moveToFirst();

                            String nombre = cursorEstacion.getString(cursorEstacion.getColumnIndex("nombre"));
                            String linea = cursorEstacion.getString(cursorEstacion.getColumnIndex("nombre_linea"));
                            String prefijo = cursorEstacion.getString(cursorEstacion.getColumnIndex("prefijo_linea"));
                            Boolean esFavorita =  cursorEstacion.getInt(cursorEstacion.getColumnIndex("es_favorita"))  == 1;
                            int id_ramal_favorita = cursorEstacion.getInt(cursorEstacion.getColumnIndex("id_ramal_favorita"));
                            cursorEstacion.close();

                            Intent resultIntent = new Intent(getApplicationContext(), EstacionActivity.class);

                            resultIntent.putExtra("idEstacion", idEstacion);
                            resultIntent.putExtra("ingresoDirecto", true );

                            // For a favourite station the saved branch id goes in as idRamal;
                            // otherwise EstacionActivity gets only the station id and
                            // ingresoDirecto.
                            if(esFavorita)
                            {
                                resultIntent.putExtra("idRamal", id_ramal_favorita);
                            }

                            // The station id is the request code, so each station gets its own
                            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of an
                            // earlier one for the same station.
                            PendingIntent resultPendingIntent =
                                    PendingIntent.getActivity(
                                            getApplicationContext(),
                                            idEstacion,
                                            resultIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT
                                    );

                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(getApplicationContext())
                                            .setSmallIcon(R.mipmap.estaciones_blanco)
                                            .setContentTitle( nombre + " - " + prefijo +  " " + linea)
                                            .setContentIntent(resultPendingIntent)
                                            .setAutoCancel(true)
                                            .setVisibility(Notification.VISIBILITY_PUBLIC)
                                            .setContentText("Consultá el horario de los trenes");

                            // Posting with the station id replaces any notification already shown
                            // for that station.
                            mNotifyMgr.notify(idEstacion,  mBuilder.build());
                        }
                    }
                    // On exit the station is removed from both collections and its notification is
                    // cancelled at once, without waiting for the sweep.
                    if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                        if (ultimosLanzados.contains(idEstacion))
                            ultimosLanzados.remove(ultimosLanzados.indexOf(idEstacion));

                        if (fechaLanzado.containsKey(idEstacion))
                            fechaLanzado.remove(idEstacion);

                        // tmp now points at the shared list itself, so the assignment after the
                        // loop keeps that list minus the exited stations instead of replacing it.
                        tmpUltimosLanzados = ultimosLanzados;

                        mNotifyMgr.cancel(idEstacion);
                    }
                }
                db.close();

                ultimosLanzados = tmpUltimosLanzados;

            }
        }
    }

    /**
     * Cancels every notification posted by this app and empties both collections, holding the same
     * class lock as the rest. A sweep still pending then finds the new map empty and sets its
     * handler back to null.
     */
    public static synchronized void clear(Context context) {

        NotificationManager mNotifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotifyMgr.cancelAll();

        ultimosLanzados = new ArrayList<Integer>();
        fechaLanzado = new HashMap<Integer, Long>();
    }
}
