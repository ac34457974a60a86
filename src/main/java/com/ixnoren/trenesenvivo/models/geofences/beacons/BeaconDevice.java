/*
 * Parcelable beacon device: a string id and an Integer behaviour value, both nullable.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import org.parceler.Parcel;

@Parcel
public class BeaconDevice {
    public Integer behaviour;
    public String id;
}
