/*
 * Writes a BeaconDevice, with its Integer behaviour and String id, to an Android Parcel and
 * rebuilds it. Like the other wrappers, it writes a repeated instance as its key alone. read
 * consumes the identity key, behaviour and id in the order write produced them.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BeaconDevice$$Parcelable
    implements Parcelable, ParcelWrapper<BeaconDevice> {

  public static final Parcelable.Creator<BeaconDevice$$Parcelable>
      CREATOR
      = new Parcelable.Creator<BeaconDevice$$Parcelable>() {
    @Override
    public BeaconDevice$$Parcelable createFromParcel(
        Parcel parcel) {
      return new BeaconDevice$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public BeaconDevice$$Parcelable[] newArray(int size) {
      return new BeaconDevice$$Parcelable[size];
    }
  };

  private BeaconDevice beaconDevice;

  public BeaconDevice$$Parcelable(
      BeaconDevice beaconDevice$$1) {
    beaconDevice = beaconDevice$$1;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(beaconDevice, parcel, flags, new IdentityCollection());
  }

  public static void write(
      BeaconDevice beaconDevice$$1,
      android.os.Parcel parcel$$1,
      int flags$$1, IdentityCollection identityMap$$1) {
    // -1 means this instance is new to the parcel; otherwise only its existing key is written.
    int identity$$1 = identityMap$$1.getKey(beaconDevice$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(beaconDevice$$1));
      // Integer behaviour: null is -1; otherwise 1 then the value, so 3 becomes 1, 3.
      if (beaconDevice$$1.behaviour == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt((beaconDevice$$1.behaviour));
      }
      // The String id needs no marker, because writeString handles null.
      parcel$$1.writeString(beaconDevice$$1.id);
    }
  }

  @Override
  public BeaconDevice getParcel() {
    return beaconDevice;
  }

  public static
  BeaconDevice read(android.os.Parcel parcel$$2,
      IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$2.readInt();
    // A known key returns the rebuilt instance; a key that is still reserved throws.
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot"
                + " continue.  This error is most likely due to using @ParcelConstructor or"
                + " @ParcelFactory.");
      }
      return ((BeaconDevice) identityMap$$2.get(
          identity$$2));
    } else {
      // The empty object is registered before its fields are read, matching write's key order.
      int key$$1 = identityMap$$2.reserve();
      BeaconDevice beaconDevice$$3
          = new BeaconDevice();
      identityMap$$2.put(key$$1, beaconDevice$$3);
      // The value is read only after a non-negative marker.
      beaconDevice$$3.behaviour = ((parcel$$2.readInt() < 0) ? null :
          parcel$$2.readInt());
      beaconDevice$$3.id = parcel$$2.readString();
      // Maps the parcel's key to the finished device for later references.
      identityMap$$2.put(identity$$2, beaconDevice$$3);
      return beaconDevice$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
