// Stand-in for Google Play services location's LocationSettingsResponse: the result of a successful
// settings check; the app reads nothing from it.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
