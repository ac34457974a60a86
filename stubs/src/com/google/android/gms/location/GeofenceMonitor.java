// Part of the Google Play services location stand-in (not a class of the library): keeps an
// application's geofences, listens to LocationManager fixes on the main looper while any fence is
// registered, and on each fix sends each fence's PendingIntent with a GeofencingEvent for the fences
// entered or left (an enter also for a fence that holds the device when added, if the request asks).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class GeofenceMonitor {

    /**
     * Fences live only in this process's memory, so they are lost when the process ends, unlike
     * Play services, which keeps watching them until they are removed or expire.
     */
    private static final Map<Context, GeofenceMonitor> MONITORS = new WeakHashMap<>();

    private final Context context;
    private final LocationManager locationManager;
    private final List<Fence> fences = new ArrayList<>();
    private final List<LocationListener> listeners = new ArrayList<>();

    private static final class Fence {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final boolean enterOnAdd;
        final long expiresAt;
        Boolean inside;

        Fence(Geofence geofence, PendingIntent pendingIntent, boolean enterOnAdd) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.enterOnAdd = enterOnAdd;
            this.expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }
    }

    private GeofenceMonitor(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static synchronized GeofenceMonitor of(Context applicationContext) {
        GeofenceMonitor monitor = MONITORS.get(applicationContext);
        if (monitor == null) {
            monitor = new GeofenceMonitor(applicationContext);
            MONITORS.put(applicationContext, monitor);
        }
        return monitor;
    }

    synchronized void add(GeofencingRequest request, PendingIntent pendingIntent) {
        if (listeners.isEmpty()) {
            listen();
        }
        boolean enterOnAdd = (request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0;
        for (Geofence geofence : request.geofences) {
            removeId(geofence.requestId);
            fences.add(new Fence(geofence, pendingIntent, enterOnAdd));
        }
        Location last = FusedLocationProviderClient.lastFix(locationManager);
        if (last != null) {
            onFix(last);
        }
    }

    synchronized void remove(PendingIntent pendingIntent) {
        for (Iterator<Fence> it = fences.iterator(); it.hasNext(); ) {
            if (it.next().pendingIntent.equals(pendingIntent)) {
                it.remove();
            }
        }
        if (fences.isEmpty()) {
            stopListening();
        }
    }

    private void removeId(String requestId) {
        for (Iterator<Fence> it = fences.iterator(); it.hasNext(); ) {
            if (it.next().geofence.requestId.equals(requestId)) {
                it.remove();
            }
        }
    }

    private void listen() {
        for (String provider : FusedLocationProviderClient.activeProviders(locationManager)) {
            LocationListener listener = new FusedLocationProviderClient.Listener() {
                @Override
                public void onLocationChanged(Location location) {
                    onFix(location);
                }
            };
            locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            listeners.add(listener);
        }
    }

    private void stopListening() {
        for (LocationListener listener : listeners) {
            locationManager.removeUpdates(listener);
        }
        listeners.clear();
    }

    private synchronized void onFix(Location location) {
        // One event per PendingIntent and transition, holding every fence that made it.
        Map<PendingIntent, ArrayList<String>> entered = new LinkedHashMap<>();
        Map<PendingIntent, ArrayList<String>> exited = new LinkedHashMap<>();
        long now = SystemClock.elapsedRealtime();
        for (Iterator<Fence> it = fences.iterator(); it.hasNext(); ) {
            Fence fence = it.next();
            if (now >= fence.expiresAt) {
                it.remove();
                continue;
            }
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    fence.geofence.latitude, fence.geofence.longitude, distance);
            boolean inside = distance[0] <= fence.geofence.radius;
            int transition = 0;
            // Only INITIAL_TRIGGER_ENTER is read here. With the library's INITIAL_TRIGGER_EXIT, a
            // fence added while the device is outside reports an exit, but here the first fix
            // outside only records the state and sends nothing.
            if (fence.inside == null) {
                if (inside && fence.enterOnAdd) {
                    transition = Geofence.GEOFENCE_TRANSITION_ENTER;
                }
            } else if (inside != fence.inside) {
                transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            }
            fence.inside = inside;
            if ((fence.geofence.transitionTypes & transition) != 0) {
                Map<PendingIntent, ArrayList<String>> events =
                        transition == Geofence.GEOFENCE_TRANSITION_ENTER ? entered : exited;
                if (!events.containsKey(fence.pendingIntent)) {
                    events.put(fence.pendingIntent, new ArrayList<String>());
                }
                events.get(fence.pendingIntent).add(fence.geofence.requestId);
            }
        }
        send(entered, Geofence.GEOFENCE_TRANSITION_ENTER);
        send(exited, Geofence.GEOFENCE_TRANSITION_EXIT);
        if (fences.isEmpty()) {
            stopListening();
        }
    }

    private void send(Map<PendingIntent, ArrayList<String>> events, int transition) {
        for (Map.Entry<PendingIntent, ArrayList<String>> event : events.entrySet()) {
            Intent fillIn = GeofencingEvent.toIntent(transition, event.getValue());
            try {
                event.getKey().send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                Log.w("GeofencingClient", "PendingIntent cancelled; its geofences are dropped");
                remove(event.getKey());
            }
        }
    }
}
