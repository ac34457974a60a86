// Stand-in for Google Play services location's LocationCallback: receives the fixes that the
// FusedLocationProviderClient stand-in takes from LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
