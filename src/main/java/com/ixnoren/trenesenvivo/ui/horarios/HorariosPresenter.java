/*
 * Finds the station nearest the user and fetches travel alerts for the schedules screen.
 * obtenerCercana() checks the location permission and tries the last known location. If that is
 * missing, old or failed, it falls back to localizar(), which starts location updates and stops
 * after the first result. Both paths end in onLocationChanged(), which asks the API for nearby
 * stations. That query is filtered by the lines from setLineas() and excludes the station from
 * setExclude(). isSearchingLocation tracks a pending live request so it can be queried or
 * cancelled. Results and errors go back to the view.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.Alerta;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class HorariosPresenter implements Horarios.Presenter{

    /**
     * A cached location older than this many minutes is discarded and a fresh one is requested.
     */
    private static final int MINUTOS_EXPIRACION_GPS = 10;
    private Horarios.View view;
    private RequestManager requestManager;
    private TrenesApi trenesApi;
    private Context context;
    private FusedLocationProviderClient client;
    /**
     * True only while a live request from localizar() is waiting; set false on its first result or
     * on cancel.
     */
    private boolean isSearchingLocation;
    /**
     * Callback of the current live request, kept so it can be removed on cancel, when a new search
     * starts, or after its own first result.
     */
    private LocationCallback locationCallback;
    /**
     * Filters for the nearby search; a null list or station adds nothing to the request.
     */
    private List<LineaSimple> lineas;
    private Estacion exclude;

    @Inject
    public HorariosPresenter(Horarios.View view, RequestManager requestManager, TrenesApi trenesApi, Context context) {

        this.view = view;
        this.requestManager = requestManager;
        this.trenesApi = trenesApi;
        this.context = context;
        // One location client per presenter, built from the injected context.
        client = LocationServices.getFusedLocationProviderClient(context);
    }

    @Override
    public void setLineas(List<LineaSimple> lineas) {
        this.lineas = lineas;
    }

    @Override
    public void setExclude(Estacion exclude) {
        this.exclude = exclude;
    }

    @Override
    public void checkAlertas(Estacion origen, Estacion destino) {
        // destinoId stays null when there is no destination, so alerts are requested for the
        // origin alone. origen must be non-null because its id is always read.
        Integer destinoId = null;
        if (destino != null)
            destinoId = destino.getId();
        trenesApi.getAlertasViaje(origen.getId(),destinoId).enqueue(new Callback<List<Alerta>>() {
            @Override
            public void onResponse(Call<List<Alerta>> call, Response<List<Alerta>> response) {
                // Only a successful HTTP response reaches the view; an error status or a failed
                // call leaves the alert display unchanged.
                if (response.isSuccessful()) {
                    view.expandAlertas(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Alerta>> call, Throwable t) {

            }
        });
    }

    @Override
    public void obtenerCercana(){

        // Without fine location permission, the view is asked to request it and no lookup starts.
        // Nothing here resumes the lookup, so obtenerCercana must be called again after the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            view.requestGpsPermission();
            return;
        }

        // Reuse the last known location if it is recent enough, otherwise request a new one
        client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    // With MINUTOS_EXPIRACION_GPS = 10 the limit is 600000 ms. A location taken 4
                    // minutes ago (240000 ms) is used at once; one taken 12 minutes ago (720000
                    // ms) triggers localizar().
                    if(Calendar.getInstance().getTimeInMillis() - location.getTime() < TimeUnit.MINUTES.toMillis( MINUTOS_EXPIRACION_GPS ))
                        onLocationChanged(location);
                    else
                        localizar();
                }else {
                    // A null location means none is cached. A failed lookup, handled below, takes
                    // the same fallback.
                    localizar();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                localizar();
            }
        });
    }

    private void localizar(){
        // Set before the request is made, so isSearchingLocation() reports true and the view shows
        // the locating indicator while waiting.
        isSearchingLocation = true;
        view.showLoadingLocalizando(true);

        // Uses balanced power accuracy with a 10000 ms interval; only the first update is used
        // because the callback unregisters itself.
        LocationRequest locationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(10000);
        // A search still waiting for its fix is replaced, so only the callback kept here listens.
        if (locationCallback != null)
            client.removeLocationUpdates(locationCallback);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                isSearchingLocation = false;
                // Unregistering here means one search leads to exactly one station lookup, and
                // later updates are not delivered.
                client.removeLocationUpdates(locationCallback);
                onLocationChanged(locationResult.getLastLocation());
            }

        };
        ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION );
        // localizar is called from Task listeners registered without an executor, so it runs on
        // the main thread, and Looper.myLooper() delivers the results there.
        client.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper() );

    }

    @Override
    public boolean isSearchingLocation() {
        return isSearchingLocation;
    }

    @Override
    public void cancelSearchingLocation() {
        // Hides the indicator and clears the flag even when no search is pending.
        if (locationCallback != null)
            client.removeLocationUpdates(locationCallback);
        isSearchingLocation = false;
        view.showLoadingLocalizando(false);
    }

    /**
     * Shared by the cached-location path and the live callback. It hides the indicator first, then
     * puts every line id from setLineas into ids and the excluded station's id, if any, into
     * excludeIds. location must be non-null, because its coordinates are read for the request.
     */
    public void onLocationChanged(Location location) {
        view.showLoadingLocalizando(false);
        if (location != null){
            Timber.d("Location Changed" + location.getLatitude() + " and " + location.getLongitude());
        }
        RetrofitArray<Integer> ids = new RetrofitArray<>();
        RetrofitArray<Integer> excludeIds = new RetrofitArray<>();
        if (lineas != null)
            for (LineaSimple linea : lineas)
                ids.add(linea.getId());
        if (exclude != null)
            excludeIds.add(exclude.getId());
        // ids and excludeIds are sent even when empty, which happens when no lines or excluded
        // station were set.
        trenesApi.buscarCercanas(
                location.getLatitude(),
                location.getLongitude(),
                null,
                100,
                ids,
                null,
                excludeIds,
                null,
                null
        ).enqueue(new Callback<PaginationContainer<CercanasResponse>>() {
            @Override
            public void onResponse(Call<PaginationContainer<CercanasResponse>> call, Response<PaginationContainer<CercanasResponse>> response) {
                // A body with results loads the first station; for example, with three results
                // cargarCercana gets the station of results.get(0). A body with an empty list
                // changes nothing. A missing body, such as on an error status, shows a short
                // error.
                if (response.body() != null){
                    if(response.body().results.size() > 0){
                        view.cargarCercana(response.body().results.get(0).getEstacion());

                    }
                }else{
                    view.mostrarError("Oops, no pudimos ubicarte en este momento.",Snackbar.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PaginationContainer<CercanasResponse>> call, Throwable t) {
                // Any transport failure is reported as no connection, in a short snackbar.
                view.mostrarError("No tenemos conexión a Internet.",Snackbar.LENGTH_SHORT);
            }
        });
    }
}
