/*
 * Wraps a BeaconTrigger for Android parcels, writing its four nullable fields as marker-prefixed
 * values and rebuilding them in the same order. write and read are static and take the
 * IdentityCollection as an argument, so one map can be shared across nested objects, while
 * writeToParcel and CREATOR each start a fresh one. A trigger reached twice in one parcel is
 * written once and afterwards only as its key.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BeaconTrigger$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger>
{

  private com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger beaconTrigger$$0;

  public BeaconTrigger$$Parcelable(com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger beaconTrigger$$2) {
    beaconTrigger$$0 = beaconTrigger$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(beaconTrigger$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger beaconTrigger$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // A result of -1 from getKey marks an object not yet written in this parcel.
    int identity$$0 = identityMap$$0.getKey(beaconTrigger$$1);
    if (identity$$0 != -1) {
      // Repeat occurrence: only the key is written.
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(beaconTrigger$$1));
      // The order maxDistanceMts, repeat, action, minDistanceMts is the layout read depends on; it
      // differs from the field declaration order in the class.
      if (beaconTrigger$$1.maxDistanceMts == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        // Distances go as doubles after a 1 marker; a null writes only -1, so the next field
        // starts directly after it.
        parcel$$1.writeDouble(beaconTrigger$$1.maxDistanceMts);
      }
      if (beaconTrigger$$1.repeat == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        // The flag is written as 1 or 0.
        parcel$$1.writeInt(beaconTrigger$$1.repeat ? 1 : 0);
      }
      if (beaconTrigger$$1.action == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(beaconTrigger$$1.action);
      }
      if (beaconTrigger$$1.minDistanceMts == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeDouble(beaconTrigger$$1.minDistanceMts);
      }
    }
  }

  @Override
  public com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger getParcel() {
    return beaconTrigger$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    // The leading int is the identity key.
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A key still marked reserved belongs to an unfinished object, so reading stops with an
      // exception.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger) identityMap$$1.get(identity$$1);
    }
    // The empty trigger is reserved and registered first so back-references met while reading
    // fields find it.
    int key$$2 = identityMap$$1.reserve();
    com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger beaconTrigger$$3 = new com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger();
    identityMap$$1.put(key$$2, beaconTrigger$$3);
    int int$$0 = parcel$$3.readInt();
    // A negative marker means null and no value follows; for example -1 leaves maxDistanceMts null
    // and the next int read is repeat's marker.
    beaconTrigger$$3.maxDistanceMts = (int$$0 < 0)? null : parcel$$3.readDouble();
    int int$$1 = parcel$$3.readInt();
    // Only 1 reads back as true.
    beaconTrigger$$3.repeat = (int$$1 < 0)? null : parcel$$3.readInt() == 1;
    int int$$2 = parcel$$3.readInt();
    beaconTrigger$$3.action = (int$$2 < 0)? null : parcel$$3.readInt();
    int int$$3 = parcel$$3.readInt();
    beaconTrigger$$3.minDistanceMts = (int$$3 < 0)? null : parcel$$3.readDouble();
    // Registers the trigger under the parcel's key so later back-references in this parcel return
    // this instance.
    identityMap$$1.put(identity$$1, beaconTrigger$$3);
    return beaconTrigger$$3;
  }

  public static final android.os.Parcelable.Creator<BeaconTrigger$$Parcelable> CREATOR = new Creator<BeaconTrigger$$Parcelable>() {


    @Override
    public BeaconTrigger$$Parcelable[] newArray(int size) {
      return new BeaconTrigger$$Parcelable[size];
    }

    @Override
    public BeaconTrigger$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Fresh identity map per top-level read.
      return new BeaconTrigger$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }
  };
}
