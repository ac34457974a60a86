/*
 * Stores a longitude and latitude as doubles, filled by Posicion$$Parcelable and read through the
 * two getters.
 */
package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

@Parcel
public class Posicion {
    double lon, lat;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
