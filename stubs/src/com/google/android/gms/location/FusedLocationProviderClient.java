// Stand-in for Google Play services location's FusedLocationProviderClient, over
// android.location.LocationManager: the last fix is the newest last-known fix of its providers, and
// updates come from LocationManager listeners on every provider but the passive one, delivered to the
// callback on the given looper until removed or the request's number of updates is reached.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastFix(locationManager));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public synchronized Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final int[] left = {request.numUpdates};
        List<LocationListener> registered = new ArrayList<>();
        for (String provider : activeProviders(locationManager)) {
            LocationListener listener = new Listener() {
                @Override
                public void onLocationChanged(Location location) {
                    synchronized (FusedLocationProviderClient.this) {
                        if (left[0] <= 0) {
                            return;
                        }
                        if (--left[0] == 0) {
                            removeLocationUpdates(callback);
                        }
                    }
                    callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                }
            };
            locationManager.requestLocationUpdates(provider, request.minTime(), 0, listener,
                    looper != null ? looper : Looper.myLooper());
            registered.add(listener);
        }
        listeners.put(callback, registered);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> registered = listeners.remove(callback);
        if (registered != null) {
            for (LocationListener listener : registered) {
                locationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }

    /** Every provider that gives fixes of its own (all but the passive one). */
    static List<String> activeProviders(LocationManager locationManager) {
        List<String> providers = new ArrayList<>(locationManager.getAllProviders());
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    /** The newest last-known fix of the providers, or null when there is none. */
    static Location lastFix(LocationManager locationManager) {
        Location newest = null;
        for (String provider : activeProviders(locationManager)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** A LocationListener whose other callbacks do nothing (they are abstract before API 30). */
    abstract static class Listener implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
