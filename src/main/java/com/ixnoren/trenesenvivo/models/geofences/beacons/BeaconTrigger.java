/*
 * Holds one beacon trigger's action id, distance bounds and repeat flag; hasRepeat reads a null
 * flag as false.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import org.parceler.Parcel;

@Parcel
public class BeaconTrigger
{
    public Integer action;
    public Double maxDistanceMts;
    public Double minDistanceMts;
    public Boolean repeat;

    public Boolean hasRepeat()
    {
        if (repeat == null)
            return false;
        else
            return repeat;
    }
}
