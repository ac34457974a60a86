// Stand-in for Google Play services location's GeofencingClient: the fences are kept per application
// by GeofenceMonitor, which watches LocationManager fixes and sends the PendingIntent on enter/exit.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GeofencingClient {

    private final GeofenceMonitor monitor;

    GeofencingClient(Context context) {
        monitor = GeofenceMonitor.of(context.getApplicationContext());
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        monitor.add(request, pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        monitor.remove(pendingIntent);
        return Tasks.forResult(null);
    }
}
