// Stand-in for Google Play services location's GeofencingEvent: reads back the transition and the
// triggering fences that the GeofencingClient stand-in puts into the PendingIntent it sends. An intent
// that does not come from it reads as an event with an error.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    private static final String EXTRA_TRANSITION = "com.google.android.gms.location.stand_in.TRANSITION";
    private static final String EXTRA_IDS = "com.google.android.gms.location.stand_in.GEOFENCE_IDS";

    private final int transition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int transition, List<Geofence> triggeringGeofences) {
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_IDS);
        if (transition == -1 || ids == null) {
            return new GeofencingEvent(-1, null);
        }
        List<Geofence> geofences = new ArrayList<>();
        for (String id : ids) {
            geofences.add(new Geofence.Builder().setRequestId(id).build());
        }
        return new GeofencingEvent(transition, geofences);
    }

    /** The extras of an event, for the PendingIntent the GeofencingClient stand-in sends. */
    static Intent toIntent(int transition, ArrayList<String> ids) {
        return new Intent().putExtra(EXTRA_TRANSITION, transition).putStringArrayListExtra(EXTRA_IDS, ids);
    }

    public boolean hasError() {
        return triggeringGeofences == null;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
