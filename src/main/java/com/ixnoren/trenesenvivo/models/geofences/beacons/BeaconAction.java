/*
 * Beacon action model: ObjectBox stores only id, since data, type and autostart are @Transient;
 * the Parceler wrapper still writes all four.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import org.parceler.Parcel;

@Parcel
@Entity
public class BeaconAction {

    @Id
    public Long id;

    @Transient
    public BeaconActionData data;
    @Transient
    public String type;
    @Transient
    public Boolean autostart;

}
