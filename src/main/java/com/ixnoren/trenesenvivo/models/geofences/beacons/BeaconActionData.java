/*
 * Parcelable holder of the texts, colour, icon and link for a beacon action; any field may be
 * null.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import org.parceler.Parcel;

@Parcel
public class BeaconActionData {
    public String activityTitle;
    public String ledColor;
    public Boolean hideToolbar;
    public String largeIconUrl;
    public String title;
    public String message;
    public String url;
}
