/*
 * Writes a BeaconAction and its nested BeaconActionData to an Android Parcel and rebuilds them. It
 * uses Parceler's IdentityCollection so that each object instance is written only once. CREATOR
 * and writeToParcel start with an empty identity map and call the public static read and write,
 * which a caller can also invoke with a shared map. read must consume values in exactly the order
 * write produced them: identity key, data, id, type, autostart.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BeaconAction$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction> {

  public static final Parcelable.Creator<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction$$Parcelable>
      CREATOR
      = new Parcelable.Creator<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction$$Parcelable>() {
    @Override
    public com.ixnoren.trenesenvivo.models
        .geofences.beacons.BeaconAction$$Parcelable createFromParcel(
        android.os.Parcel parcel) {
      return new com.ixnoren.trenesenvivo.models.geofences.beacons
          .BeaconAction$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.ixnoren.trenesenvivo.models
        .geofences.beacons.BeaconAction$$Parcelable[] newArray(int size) {
      return new com.ixnoren.trenesenvivo.models
          .geofences.beacons.BeaconAction$$Parcelable[size];
    }
  };

  private BeaconAction beaconAction;

  public BeaconAction$$Parcelable(
      com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction beaconAction$$1) {
    beaconAction = beaconAction$$1;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(beaconAction, parcel, flags, new IdentityCollection());
  }

  public static void write(
      com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction beaconAction$$1,
      android.os.Parcel parcel$$1,
      int flags$$1, IdentityCollection identityMap$$1) {
    // getKey gives -1 for an instance not yet written; an instance already written is written only
    // as its key.
    int identity$$1 = identityMap$$1.getKey(beaconAction$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      // put registers the instance and returns its new key, which is written before the fields so
      // read meets it first.
      parcel$$1.writeInt(identityMap$$1.put(beaconAction$$1));
      // Passing the same identity map lets a BeaconActionData shared by several objects be written
      // once.
      BeaconActionData$$Parcelable.write((beaconAction$$1.data), parcel$$1, flags$$1, identityMap$$1);
      // Nullable Long: null is one int -1; otherwise int 1 then the long, so id 42 becomes 1, 42.
      if ((beaconAction$$1.id) == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong((beaconAction$$1.id));
      }
      parcel$$1.writeString(beaconAction$$1.type);
        // Same scheme for Boolean: null is -1, true is 1,1 and false is 1,0.
        if((beaconAction$$1.autostart)==null){
            parcel$$1.writeInt(-1);
        }else {
            parcel$$1.writeInt(1);
            parcel$$1.writeInt((beaconAction$$1.autostart) ? 1 : 0);
        }
    }
  }

  @Override
  public com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction getParcel() {
    return beaconAction;
  }

  public static
  com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction read(
      android.os.Parcel parcel$$2, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$2.readInt();
    // A key seen before points at an instance already rebuilt from this parcel; it is returned as
    // is, so shared references stay shared.
    if (identityMap$$2.containsKey(identity$$2)) {
      // A key still only reserved has no usable object yet, so reading stops with an exception.
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot"
                + " continue.  This error is most likely due to using @ParcelConstructor or"
                + " @ParcelFactory.");
      }
      return ((com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction) identityMap$$2
          .get(
          identity$$2));
    } else {
      // Reserves the next key and stores the empty instance there before reading fields, following
      // the order in which write handed out keys.
      int key$$1 = identityMap$$2.reserve();
      com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction beaconAction$$3
          = new com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction();
      identityMap$$2.put(key$$1, beaconAction$$3);
      beaconAction$$3.data = BeaconActionData$$Parcelable.read(parcel$$2, identityMap$$2);
      // The second read happens only when the marker is non-negative, matching the one or two
      // values write emitted.
      beaconAction$$3.id = ((parcel$$2.readInt() < 0) ? null :
          ((Long) parcel$$2.readLong()));
      beaconAction$$3.type = parcel$$2.readString();
        beaconAction$$3.autostart = ((parcel$$2.readInt() < 0 ? null: (parcel$$2.readInt() == 1)));
      // Maps the key read from the parcel to the finished object, so later references with that
      // key resolve to it.
      identityMap$$2.put(identity$$2, beaconAction$$3);
      return beaconAction$$3;
    }
  }

  @Override
  public int describeContents() {
    // Zero: the parcel holds no file descriptors.
    return 0;
  }
}
