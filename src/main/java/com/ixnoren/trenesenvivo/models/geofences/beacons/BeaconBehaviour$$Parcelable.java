/*
 * Writes a BeaconBehaviour, with its Integer id and its list of BeaconTrigger objects, to an
 * Android Parcel and rebuilds it. Each trigger goes through BeaconTrigger$$Parcelable with the
 * same identity map, so a trigger appearing twice is written once and read back as one shared
 * instance. As in the other wrappers, a repeated behaviour is written as its key alone, and read
 * follows write's order exactly.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BeaconBehaviour$$Parcelable
    implements Parcelable, ParcelWrapper<BeaconBehaviour> {

  public static final Parcelable.Creator<BeaconBehaviour$$Parcelable>
      CREATOR
      = new Parcelable.Creator<BeaconBehaviour$$Parcelable>() {
    @Override
    public BeaconBehaviour$$Parcelable createFromParcel(
        Parcel parcel) {
      return new BeaconBehaviour$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public BeaconBehaviour$$Parcelable[] newArray(int size) {
      return new BeaconBehaviour$$Parcelable[size];
    }
  };

  private BeaconBehaviour beaconBehaviour;

  public BeaconBehaviour$$Parcelable(
      BeaconBehaviour beaconBehaviour$$1) {
    beaconBehaviour = beaconBehaviour$$1;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(beaconBehaviour, parcel, flags, new IdentityCollection());
  }

  public static void write(
      BeaconBehaviour beaconBehaviour$$1,
      android.os.Parcel parcel$$1,
      int flags$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(beaconBehaviour$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(beaconBehaviour$$1));
      // Integer id: null is -1; otherwise 1 then the value, so id 7 becomes 1, 7.
      if (beaconBehaviour$$1.id == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt((beaconBehaviour$$1.id));
      }
      // The list is prefixed by its size, or by -1 for null; two triggers give 2 followed by two
      // trigger records, and an empty list gives just 0.
      if (beaconBehaviour$$1.triggers == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(beaconBehaviour$$1.triggers.size());
        for (BeaconTrigger beaconTrigger$$1 : beaconBehaviour$$1.triggers) {
          com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger$$Parcelable
              .write(beaconTrigger$$1, parcel$$1, flags$$1, identityMap$$1);
        }
      }
    }
  }

  @Override
  public BeaconBehaviour getParcel() {
    return beaconBehaviour;
  }

  public static
  BeaconBehaviour read(Parcel parcel$$2,
      IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$2.readInt();
    // A key already seen returns the stored instance; a key still reserved cannot be resolved and
    // throws.
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot"
                + " continue.  This error is most likely due to using @ParcelConstructor or"
                + " @ParcelFactory.");
      }
      return ((BeaconBehaviour) identityMap$$2.get(
          identity$$2));
    } else {
      // Registers the empty object before reading its fields, following the key order write used.
      int key$$1 = identityMap$$2.reserve();
      BeaconBehaviour beaconBehaviour$$3
          = new BeaconBehaviour();
      identityMap$$2.put(key$$1, beaconBehaviour$$3);
      beaconBehaviour$$3.id = ((parcel$$2.readInt() < 0) ? null :
          parcel$$2.readInt());
      // A negative size restores null and 0 restores an empty list, so null and empty stay
      // distinct.
      int size$$1 = parcel$$2.readInt();
      List<BeaconTrigger> list$$1 = ((size$$1 < 0) ? null :
          new ArrayList<BeaconTrigger>(size$$1));
      if (list$$1 != null) {
        for (int i$$1 = 0; i$$1 < size$$1; i$$1++) {
          BeaconTrigger beaconTrigger$$2;
          // Each trigger is read with the shared map, so a repeated key returns the same trigger
          // instance.
          beaconTrigger$$2 =
              com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger$$Parcelable
                  .read(parcel$$2, identityMap$$2);
          list$$1.add(beaconTrigger$$2);
        }
      }
      beaconBehaviour$$3.triggers = list$$1;
      // Maps the parcel's key to the finished object for later references.
      identityMap$$2.put(identity$$2, beaconBehaviour$$3);
      return beaconBehaviour$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
