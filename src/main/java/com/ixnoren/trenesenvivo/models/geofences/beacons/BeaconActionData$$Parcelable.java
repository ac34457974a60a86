/*
 * Writes a BeaconActionData to an Android Parcel and rebuilds it, using the same identity-key
 * scheme as the other Parceler wrappers: a repeated instance is written as its key alone. Fields
 * go in a fixed order: activityTitle, ledColor, hideToolbar, largeIconUrl, title, message, url.
 * read must follow that order exactly, or every later value shifts.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BeaconActionData$$Parcelable
    implements Parcelable, ParcelWrapper<BeaconActionData> {

  public static final Parcelable.Creator<BeaconActionData$$Parcelable>
      CREATOR
      = new Parcelable.Creator<BeaconActionData$$Parcelable>() {
    @Override
    public BeaconActionData$$Parcelable createFromParcel(
        Parcel parcel) {
      return new BeaconActionData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public BeaconActionData$$Parcelable[] newArray(int size) {
      return new BeaconActionData$$Parcelable[size];
    }
  };

  private BeaconActionData beaconActionData;

  public BeaconActionData$$Parcelable(
      BeaconActionData beaconActionData$$1) {
    beaconActionData = beaconActionData$$1;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(beaconActionData, parcel, flags, new IdentityCollection());
  }

  public static void write(
      BeaconActionData beaconActionData$$1,
      android.os.Parcel parcel$$1,
      int flags$$1, IdentityCollection identityMap$$1) {
    // -1 means the instance is not yet written to this parcel; otherwise only the existing key is
    // written.
    int identity$$1 = identityMap$$1.getKey(beaconActionData$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(beaconActionData$$1));
      // writeString accepts null and readString gives it back as null, so the String fields need
      // no marker.
      parcel$$1.writeString(beaconActionData$$1.activityTitle);
      parcel$$1.writeString(beaconActionData$$1.ledColor);
      // Boolean hideToolbar: null is one int -1; otherwise 1, followed by 1 for true or 0 for
      // false.
      if (beaconActionData$$1.hideToolbar == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt((beaconActionData$$1.hideToolbar) ? 1 : 0);
      }
      parcel$$1.writeString(beaconActionData$$1.largeIconUrl);
      parcel$$1.writeString(beaconActionData$$1.title);
      parcel$$1.writeString(beaconActionData$$1.message);
      parcel$$1.writeString(beaconActionData$$1.url);
    }
  }

  @Override
  public BeaconActionData getParcel() {
    return beaconActionData;
  }

  public static
  BeaconActionData read(
      android.os.Parcel parcel$$2,
      IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$2.readInt();
    // A known key returns the instance already rebuilt; a key that is still reserved cannot be
    // resolved and throws.
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot"
                + " continue.  This error is most likely due to using @ParcelConstructor or"
                + " @ParcelFactory.");
      }
      return ((BeaconActionData) identityMap$$2.get(
          identity$$2));
    } else {
      // The empty object is registered before its fields are read, mirroring the key order write
      // used.
      int key$$1 = identityMap$$2.reserve();
      BeaconActionData beaconActionData$$3
          = new BeaconActionData();
      identityMap$$2.put(key$$1, beaconActionData$$3);
      beaconActionData$$3.activityTitle = parcel$$2.readString();
      beaconActionData$$3.ledColor = parcel$$2.readString();
      // The value int is read only after a non-negative marker, so 1,0 gives false and -1 gives
      // null.
      beaconActionData$$3.hideToolbar =
          ((parcel$$2.readInt() < 0) ? null :
              parcel$$2.readInt() == 1);
      beaconActionData$$3.largeIconUrl = parcel$$2.readString();
      beaconActionData$$3.title = parcel$$2.readString();
      beaconActionData$$3.message = parcel$$2.readString();
      beaconActionData$$3.url = parcel$$2.readString();
      // Stores the object under the key from the parcel, so later references to it return this
      // instance.
      identityMap$$2.put(identity$$2, beaconActionData$$3);
      return beaconActionData$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
