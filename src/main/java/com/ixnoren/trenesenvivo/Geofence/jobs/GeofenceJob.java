/*
 * Keeps geofences around the nearest stations up to date as the user moves. When the preference
 * allows it, each run asks the fused provider for one fix, and the callback stops early if the
 * user moved less than 75% of the last saved radius. Otherwise it removes all fences under the
 * shared PendingIntent, then asks the API for nearby stations. It registers a 500 m enter/exit
 * fence per station plus an exit-only region fence around the fix, and each step starts from the
 * previous step's success listener. The last fix and radius live in the default SharedPreferences,
 * where the next run reads them. startJob queues an immediate run and an hourly periodic one.
 */
package com.ixnoren.trenesenvivo.Geofence.jobs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ixnoren.trenesenvivo.Geofence.GeofenceReceiver;
import com.ixnoren.trenesenvivo.Geofence.TrenesAlerts;
import com.ixnoren.trenesenvivo.di.DaggerServicesComponent;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ContextModule;
import com.ixnoren.trenesenvivo.di.modules.GlideModule;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.models.Posicion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class GeofenceJob extends Job {

    /**
     * Keys for the fix and radius of the last reprocess. Latitude and longitude are stored as
     * strings, the radius as a float.
     */
    private static final String LAST_LOCATION_LAT = "last_location_lat";
    private static final String LAST_LOCATION_LON = "last_location_lon";
    private static final String LAST_RADIO = "last_radio";
    public static final String TAG = "GEOFENCE_JOB";
    /**
     * Tag of the hourly periodic request; TrenesJobCreator maps it to this job as well.
     */
    private static final String TAG_SCHEDULE = "GEOFENCE_SERVICE";
    /**
     * Passed as the last argument of buscarCercanas. It lists the response parts read below:
     * distancia and the station's id, nombre and posicion.
     */
    private static final String FIELDS = "results(distancia,estacion(id,nombre,posicion))";
    /**
     * Request id of the exit-only fence centered on the user's fix; station fences use the station
     * id instead.
     */
    public static final String REGION_GEOFENCE_ID = "REGION_GEOFENCE_ID";
    /**
     * Search radius in meters for the station query, and also the region radius when no station
     * comes back.
     */
    private static final int MAX_METROS_ANALIZAR = 30000;
    /**
     * Number of stations requested from the API per run.
     */
    private static final int ANALIZAR_CANTIDAD_ESTACIONES = 50;
    /**
     * Radius in meters of the enter/exit fence placed on each station.
     */
    private static final int NOTIFICAR_A_METROS = 500;

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        Log.d(TAG, "Iniciando Geofence Job...");
        // With pref_mostrar_sugerencias off, which is its default, the run ends as a success
        // before any location request, and the periodic request stays scheduled.
        if (!checkStart(getContext())) {
            Log.d(TAG, "Servicio no requerido");
            return Result.SUCCESS;
        }

        TrenesAlerts.debugMessage(getContext(), 9996, "REPROCESANDO GEOFENCES...");

        try {
            // A single balanced-power fix is requested. Its result arrives later in
            // mLocationCallback on the main looper, after this method has already returned
            // SUCCESS.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(1000).setFastestInterval(1000).setNumUpdates(1).setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.getFusedLocationProviderClient(getContext())
                    .requestLocationUpdates(locationRequest, mLocationCallback, getContext().getMainLooper())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d(TAG, "Error al obtener posicion.");
                        }
                    });
        } catch (SecurityException exception) {
            // Raised when location permission is missing; the job still reports success.
            Log.d(TAG, exception.getMessage());
        }

        return Result.SUCCESS;
    }

    /**
     * Runs the rest of the work for each delivered fix: compare it with the saved fix, remove old
     * fences, query stations, save state and register new fences.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            if (locationResult == null) {
                return;
            }

            for (final Location location : locationResult.getLocations()) {

                try {

                    // Both values are cleared together by startJob(ctx, true), and the location by
                    // the failures below. Either one being null forces a full reprocess.
                    Location lastLocation = getLastLocation(getContext());
                    Float lastRadio = getLastRadio(getContext());

                    // Skip reprocessing until the user has moved past three quarters of the last radius
                    if (lastRadio != null && lastLocation != null) {
                        // Example: with a saved radius of 4000 m the threshold is 3000 m, so a
                        // move of 2500 m stops here. The return leaves the whole callback and
                        // skips any further locations in this result.
                        float dist = location.distanceTo(lastLocation);
                        Float maxDist = lastRadio * 0.75f;
                        if (dist < maxDist) {
                            TrenesAlerts.debugMessage(getContext(), 9996, "No requerido. Recorrio " + dist + " mts de " + maxDist);
                            Log.d(TAG, "No es necesario reprocesar. Distancia requerida: " + maxDist + " metros - Distancia recorrida: " + dist);
                            return;
                        }
                    }

                    // The station query only starts once removal succeeds, so new fences are not
                    // added next to stale ones from an earlier run.
                    LocationServices.getGeofencingClient(getContext())
                            .removeGeofences(getPendingIntent(getContext()))
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                    // A fresh DI component is built on each successful removal,
                                    // only to reach the API client.
                                    ServicesComponent component = DaggerServicesComponent.builder().contextModule(new ContextModule(getContext())).glideModule(new GlideModule()).build();

                                    final List<Geofence> listaGeofences = new ArrayList<>();

                                    component.getTrenesApi()
                                            .buscarCercanas(location.getLatitude(), location.getLongitude(), MAX_METROS_ANALIZAR, ANALIZAR_CANTIDAD_ESTACIONES, null, null, null, null, FIELDS)
                                            .enqueue(new retrofit2.Callback<PaginationContainer<CercanasResponse>>() {
                                                @Override
                                                public void onResponse(Call<PaginationContainer<CercanasResponse>> call, retrofit2.Response<PaginationContainer<CercanasResponse>> response) {
                                                    // A response outside 2xx saves and registers
                                                    // nothing; the old fences are already gone, and the
                                                    // saved fix and radius stay as they were.
                                                    if (response.isSuccessful()) {
                                                        for (CercanasResponse cercana : response.body().results) {
                                                            Posicion pos = cercana.getEstacion().getPosicion();
                                                            // The request id is the station id as a string, and
                                                            // the fence fires on both entering and leaving the
                                                            // 500 m circle.
                                                            Geofence geofence = new Geofence.Builder()
                                                                    .setRequestId(String.valueOf(cercana.getEstacion().getId()))
                                                                    .setCircularRegion(pos.getLat(), pos.getLon(), NOTIFICAR_A_METROS)
                                                                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                                                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                                                                    .build();
                                                            listaGeofences.add(geofence);
                                                            Log.d(TAG, "Programado geofence para " + cercana.getEstacion().getNombre() + " a " + String.valueOf(cercana.getDistancia()) + " mts.");
                                                        }

                                                        if (response.body().results.size() == 0) {
                                                            Log.d(TAG, "Sin estaciones cercanas");
                                                        }

                                                        // The radius comes from the last entry of results:
                                                        // stations listed at 800, 2300 and 5100 m give 5100.
                                                        // An empty list gives 30000, the full search radius.
                                                        Float radioMax = response.body().results.size() > 0 ? (float) response.body().results.get(response.body().results.size() - 1).getDistancia() : MAX_METROS_ANALIZAR;

                                                        // Saved before registration is attempted. The
                                                        // failure path below clears the location again.
                                                        saveLastLocation(getContext(), location);
                                                        // This radius sets both the region fence below and
                                                        // the 75% skip threshold of the next run.
                                                        saveLastRadio(getContext(), radioMax);

                                                        // Shown in kilometers: 5100 m appears as 5.1.
                                                        TrenesAlerts.debugMessage(getContext(), 9996, "OK. REPROCESADO. RADIO: " + String.valueOf(radioMax / 1000));

                                                        // Exit-only fence around the fix with radius
                                                        // radioMax; it fires when the user leaves the area
                                                        // the station list was drawn from.
                                                        Geofence geofence = new Geofence.Builder()
                                                                .setRequestId(REGION_GEOFENCE_ID)
                                                                .setCircularRegion(location.getLatitude(), location.getLongitude(), radioMax)
                                                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                                                                .build();
                                                        listaGeofences.add(geofence);

                                                        // INITIAL_TRIGGER_ENTER fires an enter at once for
                                                        // any station fence that already contains the user.
                                                        // The exit-only region fence is not affected.
                                                        GeofencingRequest.Builder builder = new GeofencingRequest.Builder()
                                                                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                                                                .addGeofences(listaGeofences);

                                                        LocationServices.getGeofencingClient(getContext())
                                                                .addGeofences(builder.build(), getPendingIntent(getContext()))
                                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                    @Override
                                                                    public void onSuccess(Void aVoid) {
                                                                        Log.d(TAG, "Geofences registrados.");
                                                                        saveLastLocation(getContext(), location);

                                                                    }
                                                                }).addOnFailureListener(new OnFailureListener() {
                                                                    @Override
                                                                    public void onFailure(@NonNull Exception e) {
                                                                        Log.d(TAG, "Falla al registrar Geofences. Elimino anteriores por las dudas");
                                                                        // Removes everything registered under the shared
                                                                        // PendingIntent, and forgets the location so
                                                                        // the next run reprocesses.
                                                                        removeAllGeofences(getContext());
                                                                        saveLastLocation(getContext(), null);
                                                                    }
                                                                });

                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<PaginationContainer<CercanasResponse>> call, Throwable t) {
                                                    Log.d(TAG, "Error al obtener estacion cercana");
                                                }
                                            });

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.d(TAG, "Error al eliminar geofences previos.");
                                    // Clearing the fix turns off the distance check, so the next
                                    // run reprocesses. The saved radius is kept, but it is ignored
                                    // without a fix.
                                    saveLastLocation(getContext(), null);
                                }
                            });

                } catch (SecurityException ex) {
                    Log.d(TAG, ex.getMessage());
                }
            }
        }
    };

    /**
     * Fire-and-forget removal of every fence registered under getPendingIntent. The outcome is
     * only logged, and no caller waits for it.
     */
    private static void removeAllGeofences(Context ctx) {
        LocationServices.getGeofencingClient(ctx)
                .removeGeofences(getPendingIntent(ctx))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "Eliminados geofences previos.");
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "Error al eliminar geofences previos.");
                    }
                });
    }

    /**
     * Each call rebuilds the same component, action and request code 0, so Android returns a
     * PendingIntent matching the one the fences were registered with. That match is what lets
     * removeGeofences find them.
     */
    private static PendingIntent getPendingIntent(Context ctx) {
        Intent intent = new Intent(ctx, GeofenceReceiver.class);
        intent.setAction(GeofenceReceiver.ACTION_GEOFENCE_RECEIVE);
        return PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Feature gate; it is false while the preference is unset.
     */
    private static boolean checkStart(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getBoolean("pref_mostrar_sugerencias", false);
    }

    /**
     * When clearPrevious is true, the saved fix and radius are wiped and all fences removed,
     * forcing a full reprocess. The removal is asynchronous and is not awaited before scheduling.
     */
    public static void startJob(Context ctx, Boolean clearPrevious) {

        if (clearPrevious) {
            saveLastLocation(ctx, null);
            saveLastRadio(ctx, null);
            removeAllGeofences(ctx);
        }

        // Immediate one-off run. setUpdateCurrent(false) leaves earlier pending requests in place,
        // so each call adds one more.
        new JobRequest.Builder(TAG)
                .startNow()
                .setUpdateCurrent(false)
                .build()
                .schedule();

        // Hourly periodic run under a separate tag, only with network. setUpdateCurrent(true)
        // replaces the existing periodic request, so repeated calls keep a single one.
        new JobRequest.Builder(TAG_SCHEDULE)
                .setUpdateCurrent(true)
                .setPeriodic(TimeUnit.HOURS.toMillis(1))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .build()
                .schedule();
    }

    /**
     * A null location removes both coordinate keys; otherwise both are written as decimal strings.
     */
    private static void saveLastLocation(Context ctx, Location location) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();

        if (location != null) {
            editor.putString(LAST_LOCATION_LAT, String.valueOf(location.getLatitude()));
            editor.putString(LAST_LOCATION_LON, String.valueOf(location.getLongitude()));
        } else {
            if (prefs.contains(LAST_LOCATION_LAT)) {
                editor.remove(LAST_LOCATION_LAT);
            }
            if (prefs.contains(LAST_LOCATION_LON)) {
                editor.remove(LAST_LOCATION_LON);
            }
        }

        editor.apply();
    }

    /**
     * Returns a fix only when both coordinates are saved; if either key is missing the result is
     * null.
     */
    private static Location getLastLocation(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (prefs.contains(LAST_LOCATION_LAT) && prefs.contains(LAST_LOCATION_LON)) {
            Double lat = Double.valueOf(prefs.getString(LAST_LOCATION_LAT, ""));
            Double lon = Double.valueOf(prefs.getString(LAST_LOCATION_LON, ""));
            Location location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lon);
            return location;
        } else {
            return null;
        }
    }

    /**
     * A null radius removes the key, which getLastRadio then reports as null.
     */
    private static void saveLastRadio(Context ctx, Float radio) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();

        if (radio == null) {
            if (prefs.contains(LAST_RADIO)) {
                editor.remove(LAST_RADIO);
            }
        } else {
            editor.putFloat(LAST_RADIO, radio);
        }

        editor.apply();
    }

    /**
     * Null means no radius is saved. The 0 default is never returned, because the key's presence
     * is checked first.
     */
    private static Float getLastRadio(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (prefs.contains(LAST_RADIO)) {
            return prefs.getFloat(LAST_RADIO, 0);
        } else {
            return null;
        }
    }
}
