/*
 * Loads the two station lists that the view shows. cargarRecientes reads the newest visit log
 * entries from ObjectBox, sends their station ids with the line, branch and exclusion filters to
 * the API and reports the stations or sinRecientes. cargarCercanas checks location permission,
 * then uses the last known fix if it is recent enough; otherwise localizar asks for one fresh fix
 * when the GPS provider is on. onLocationChanged queries nearby stations with the same filters.
 * The filter setters must run before the loads; a filter never set stays null and is sent as null.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.EstacionLog;
import com.ixnoren.trenesenvivo.models.EstacionLog_;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SugeridasPresenter implements Sugeridas.Presenter {

	/**
	 * Passed to the nearby-station query together with the coordinates.
	 */
	private static final Integer CANTIDAD_CERCANAS = 10;
	/**
	 * Upper bound on visit log entries read for the recent list.
	 */
	private static final long CANTIDAD_HISTORIAL = 50;
	/**
	 * Age limit for reusing the last known fix.
	 */
	private static final int MINUTOS_EXPIRACION_GPS = 10;
	private Sugeridas.View view;
	private TrenesApi trenesApi;
	private BoxStore boxStore;

	/**
	 * Id filters that stay null until a setter gets non-empty input.
	 */
	private RetrofitArray<Integer> lineasIds;
	private RetrofitArray<Integer> ramalIds;
	private RetrofitArray<Integer> excludeIds;

	private LocationCallback locationCallback;

	private FusedLocationProviderClient client;
	/**
	 * Read again on every cargarCercanas call, so a permission granted after construction is seen.
	 */
	private int permisoGPS;
	private Context context;

	@Inject
	public SugeridasPresenter(Sugeridas.View view, TrenesApi trenesApi, BoxStore boxStore, Context context) {
		this.view = view;
		this.context = context;
		this.trenesApi = trenesApi;
		this.client = LocationServices.getFusedLocationProviderClient(context);
		this.permisoGPS = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		this.boxStore = boxStore;
	}

	@Override
	public void setLineas(List<LineaSimple> lineas) {
		// A null or empty list keeps the previous value; a non-empty one replaces it with a fresh
		// list.
		if (lineas != null && lineas.size() > 0) {
			this.lineasIds = new RetrofitArray<Integer>();
			for (LineaSimple linea : lineas) {
				lineasIds.add(linea.getId());
			}
		}
	}

	@Override
	public void setRamales(List<RamalDetalle> ramales) {
		if (ramales != null && ramales.size() > 0) {
			this.ramalIds = new RetrofitArray<Integer>();
			for (RamalDetalle ramal : ramales) {
				this.ramalIds.add(ramal.getId());
			}
		}
	}

	@Override
	public void setExclude(Estacion exclude) {
		if (exclude != null) {
			this.excludeIds = new RetrofitArray<Integer>();
			this.excludeIds.add(exclude.getId());
		}
	}

	@Override
	public void cargarCercanas() {
		Timber.d("Cargar Cercanas");
		this.permisoGPS = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		if (permisoGPS != PackageManager.PERMISSION_GRANTED) {
			view.sinPermisoGPS();
			return;
		}

		// A recent fix queries straight away, while a stale fix, a null fix or a failed lookup
		// falls back to localizar. Example: a fix 4 minutes old gives 240000 ms, below 600000, so
		// it is used; one 12 minutes old gives 720000 and triggers localizar.
		this.client.getLastLocation().addOnSuccessListener((Location location) -> {
			if (location != null) {
				long duration = Calendar.getInstance().getTimeInMillis() - location.getTime();
				if (duration < TimeUnit.MINUTES.toMillis(MINUTOS_EXPIRACION_GPS)) {
					onLocationChanged(location);
				} else {
					localizar();
				}
			} else {
				localizar();
			}
		}).addOnFailureListener(e -> {
			localizar();
		});

	}

	@Override
	public void cargarRecientes() {
		Box<EstacionLog> estacionLogBox = boxStore.boxFor(EstacionLog.class);
		// Sorting by id descending and taking offset 0, limit 50 gives the 50 highest ids; a
		// station visited several times adds its id once per entry.
		List<EstacionLog> historial = estacionLogBox.query().order(EstacionLog_.__ID_PROPERTY, QueryBuilder.DESCENDING).build().find(0, CANTIDAD_HISTORIAL);
		if (historial.size() == 0) {
			view.sinRecientes();
			return;
		}
		RetrofitArray<Integer> estacionesIds = new RetrofitArray<>();
		for (EstacionLog estacionLog : historial) {
			estacionesIds.add(estacionLog.estacionId);
		}

		// The collected ids are sent along with the three filters.
		Call<PaginationContainer<Estacion>> call = trenesApi.buscarEstaciones(estacionesIds, lineasIds, ramalIds, excludeIds, 5, null);
		call.enqueue(new Callback<PaginationContainer<Estacion>>() {
			@Override
			public void onResponse(Call<PaginationContainer<Estacion>> call, Response<PaginationContainer<Estacion>> response) {

				// A non-success status, an empty result and a network failure all end in
				// sinRecientes.
				if (response.isSuccessful()) {
					if (response.body().results.size() > 0) {
						view.cargarRecientes(response.body().results);
					} else {
						view.sinRecientes();
					}
				} else {
					view.sinRecientes();
				}
			}

			@Override
			public void onFailure(Call<PaginationContainer<Estacion>> call, Throwable t) {
				view.sinRecientes();
			}
		});
	}

	private void localizar() {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// Any exception from the provider check counts as location being off.
		boolean isLocationEnabled = false;
		try {
			isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ignored) {

		}
		if (isLocationEnabled) {
			// Shows the no-nearby panel while the fix is pending; the view hides it once
			// cargarCercanas delivers results.
			view.sinCercanas();
			LocationRequest locationRequest = new LocationRequest()
					.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
					.setInterval(10 * 1000);
			// Each callback removes itself on its first result, so every request yields a single
			// fix even if a later call has replaced locationCallback.
			locationCallback = new LocationCallback() {
				@Override
				public void onLocationResult(LocationResult locationResult) {
					// Each callback removes itself on its first result, so each call gets a single
					// fix even when a later call has replaced locationCallback.
					client.removeLocationUpdates(this);
					onLocationChanged(locationResult.getLastLocation());
				}
			};

			ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

			// Results are delivered on the looper of the calling thread; here that is the thread
			// running the getLastLocation listeners.
			client.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

		} else {
			view.sinUbicacionActivada();
		}
	}

	public void onLocationChanged(Location location) {
		// The coordinates are sent with the nearby limit and the same filters as the recent query.
		Call<PaginationContainer<CercanasResponse>> cercanasCall = trenesApi.buscarCercanas(location.getLatitude(), location.getLongitude(), null, CANTIDAD_CERCANAS, lineasIds, ramalIds, excludeIds, null, null);
		cercanasCall.enqueue(new Callback<PaginationContainer<CercanasResponse>>() {
			@Override
			public void onResponse(Call<PaginationContainer<CercanasResponse>> call, Response<PaginationContainer<CercanasResponse>> response) {
				// A null body leads to sinCercanas, while an empty result list goes to
				// cargarCercanas, which hides the nearby section.
				if (response.body() != null) {
					view.cargarCercanas(response.body().results);
				} else {
					Log.d("Sugeridas", "Respuesta vacia");
					view.sinCercanas();
				}
			}

			@Override
			public void onFailure(Call<PaginationContainer<CercanasResponse>> call, Throwable t) {
				Log.d("Sugeridas", "Error peticion");
				view.sinCercanas();
			}
		});
	}

}
