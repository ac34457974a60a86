// Stand-in for Google Play services location's SettingsClient, over android.location.LocationManager:
// a high-accuracy request needs the GPS provider on, any other one some provider on; otherwise the task
// fails with a ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the system's
// location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Context context;
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        for (LocationRequest locationRequest : request.requests) {
            if (!satisfied(locationRequest)) {
                // The library's resolution shows a dialog that turns location on in place; this
                // stub's only opens the system location settings screen.
                PendingIntent resolution = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_UPDATE_CURRENT);
                return Tasks.forException(new ResolvableApiException(new Status(
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }

    private boolean satisfied(LocationRequest request) {
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            return enabled(LocationManager.GPS_PROVIDER);
        }
        for (String provider : FusedLocationProviderClient.activeProviders(locationManager)) {
            if (enabled(provider)) {
                return true;
            }
        }
        return false;
    }

    private boolean enabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
