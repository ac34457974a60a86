/*
 * Receives broadcasts for the geofence alert flow and branches on the intent action: geofence
 * transitions, an alert dismissal, a request to stop the service, and a request to open a
 * station's timetable. For geofence events, the region geofence restarts GeofenceJob when it is
 * left. Every other geofence id is taken as a station id, fetched from the API, and
 * GeofenceService is started on entry or stopped on exit. Work for station geofences finishes in a
 * Retrofit callback, after onReceive has returned.
 */
package com.ixnoren.trenesenvivo.Geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnoren.trenesenvivo.Geofence.jobs.DismissAlertJob;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;
import com.ixnoren.trenesenvivo.di.DaggerServicesComponent;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ContextModule;
import com.ixnoren.trenesenvivo.di.modules.GlideModule;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeofenceReceiver extends BroadcastReceiver {

    public static String ACTION_GEOFENCE_RECEIVE = "ACTION_GEOFENCE_RECEIVE";
    public static String ACTION_ALERTA_NO_MOLESTAR = "ACTION_GEOFENCE_NO_MOLESTAR";
    public static String ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE";
    public static String ACTION_ABRIR_ESTACION = "ACTION_ABRIR_ESTACION";
    private static String TAG = "GEOFENCE_RECEIVER";


    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();

        if (ACTION_GEOFENCE_RECEIVE.equals(action)) {
            Log.d(TAG, "Geofence recibido");
            // Obtengo el evento (Si entro o salio del geofence)
            final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

            // If the event has an error, nothing in it is processed, including any station
            // geofences it carries.
            if (geofencingEvent.hasError()) {
                Log.d(TAG, "Abortando - Geofence recibido con error");
                return;
            }

            List<Geofence> geofenceList = geofencingEvent.getTriggeringGeofences();

            for (Geofence geofence : geofenceList) {
                final String requestId = geofence.getRequestId();
                // The region geofence is handled apart from station geofences and never triggers
                // an API call.
                if (GeofenceJob.REGION_GEOFENCE_ID.equals(requestId)) {
                    // Only leaving the region does anything here; an enter transition on the
                    // region geofence is ignored.
                    if (geofencingEvent.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_EXIT) {
                        TrenesAlerts.debugMessage(context, 9999, "SALIDA DE ZONA: SE DEBE REPROCESAR");
                        GeofenceJob.startJob(context, false);
                    }
                } else {
                    // Obteniendo informacion de la estacion
                    ServicesComponent servicesComponent = DaggerServicesComponent.builder()
                            .contextModule(new ContextModule(context))
                            .glideModule(new GlideModule())
                            .build();

                    // The request id must be a numeric station id, because Integer.valueOf throws
                    // NumberFormatException otherwise; for example, "42" requests station 42.
                    Call<Estacion> call = servicesComponent.getTrenesApi().getEstacion(Integer.valueOf(requestId));
                    // enqueue runs the request in the background and calls back later, so
                    // requestId and geofencingEvent are captured as final locals.
                    call.enqueue(new Callback<Estacion>() {
                        @Override
                        public void onResponse(Call<Estacion> call, Response<Estacion> response) {
                            // An unsuccessful response is skipped, leaving the service as it was.
                            if (response.isSuccessful()) {
                                Estacion estacion = response.body();

                                // The same analytics bundle, holding the station id and name, is
                                // used for both the enter event and the exit event.
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, requestId);
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, estacion.getNombre());

                                // The transition is checked against enter and exit separately, so
                                // any other transition type matches neither branch.
                                if (geofencingEvent.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER) {
                                    TrenesAlerts.debugMessage(context, 9998, "INGRESO A ESTACION. DEBE LANZAR PROCESO");
                                    GeofenceService.start(context, estacion);
                                    FirebaseAnalytics.getInstance(context).logEvent("geofences_enter", bundle);
                                }
                                if (geofencingEvent.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_EXIT) {
                                    TrenesAlerts.debugMessage(context, 9997, "SALIDA DE ESTACION. DEBE PARAR PROCESO");
                                    GeofenceService.stop(context, true);
                                    FirebaseAnalytics.getInstance(context).logEvent("geofences_exit", bundle);
                                }
                            }
                        }

                        // A network failure is not handled, so GeofenceService is left unchanged
                        // for that transition.
                        @Override
                        public void onFailure(Call<Estacion> call, Throwable t) {
                        }
                    });
                }
            }
        } else if (ACTION_ALERTA_NO_MOLESTAR.equals(action)) {
            // Stops the service with the same flag a station exit uses, logs the dismissal, and
            // then schedules DismissAlertJob.
            Log.d(TAG, "Marcado como no molestar");
            Toast.makeText(context, "No recibirás más alertas por el momento.", Toast.LENGTH_LONG).show();
            GeofenceService.stop(context, true);
            FirebaseAnalytics.getInstance(context).logEvent("alert_dismiss", null);
            DismissAlertJob.scheduleJob();
        }else if(ACTION_STOP_SERVICE.equals(action)){
            GeofenceService.stop(context, true);
        }else if(ACTION_ABRIR_ESTACION.equals(action)){
            Log.d(TAG, "Abrir estacion");
            Intent i = new Intent(context, HorariosActivity.class);
            // The station parcelable received as "estacion" is passed on under the key "desde"; if
            // the extra is absent, null is passed.
            i.putExtra("desde", intent.<Parcelable>getParcelableExtra("estacion"));
            // A receiver's context is not an Activity, so the activity has to be started in a new
            // task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
