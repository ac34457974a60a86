// Stand-in for Google Play services location's LocationSettingsRequest: the location requests whose
// settings the SettingsClient stand-in checks.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {

    final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        /** The stand-in shows no dialog of its own, so this changes nothing. */
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(requests));
        }
    }
}
