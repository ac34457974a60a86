/*
 * Wraps a BeaconResponse so it can travel inside an Android Parcel, writing its two nullable
 * scalars and three nullable lists in one fixed order and reading them back in that same order.
 * The static write and read define the layout; writeToParcel and CREATOR each start them with a
 * fresh IdentityCollection. Nested actions, behaviours and beacons are passed that same collection
 * through their own wrapper classes, so an object met twice in one parcel is written once and
 * afterwards only as its integer key. read must consume values in exactly the order write produced
 * them, or every later field shifts.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BeaconResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse>
{

  /**
   * The wrapped instance, set by the constructor and returned unchanged by getParcel.
   */
  private com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse beaconResponse$$0;

  public BeaconResponse$$Parcelable(com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse beaconResponse$$2) {
    beaconResponse$$0 = beaconResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new identity map per top-level write, so keys start afresh for each parcel.
    write(beaconResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse beaconResponse$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // A result of -1 means this object has not yet been written with this identity map.
    int identity$$0 = identityMap$$0.getKey(beaconResponse$$1);
    if (identity$$0 != -1) {
      // Already written: only its key goes out, and read resolves it from its own map instead of
      // building a second copy.
      parcel$$1.writeInt(identity$$0);
    } else {
      // First sighting: the key from put is written ahead of the fields so read can register the
      // object under the same key.
      parcel$$1.writeInt(identityMap$$0.put(beaconResponse$$1));
      if (beaconResponse$$1.scanMinutes == null) {
        // Each nullable scalar is preceded by a marker int, -1 for null and 1 when a value
        // follows.
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(beaconResponse$$1.scanMinutes);
      }
      if (beaconResponse$$1.useBeaconScanner == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(beaconResponse$$1.useBeaconScanner ? 1 : 0);
      }
      if (beaconResponse$$1.actions == null) {
        parcel$$1.writeInt(-1);
      } else {
        // Lists carry their size in place of the 1 marker; three actions write 3 followed by three
        // nested records, while an empty list writes 0 and reads back as an empty list, not null.
        parcel$$1.writeInt(beaconResponse$$1.actions.size());
        for (com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction beaconAction : beaconResponse$$1.actions) {
          // Elements share identityMap$$0, so an element already written earlier in this parcel
          // becomes a back-reference.
          com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction$$Parcelable.write(beaconAction, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (beaconResponse$$1.behaviours == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(beaconResponse$$1.behaviours.size());
        for (com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconBehaviour beaconBehaviour : beaconResponse$$1.behaviours) {
          com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconBehaviour$$Parcelable.write(beaconBehaviour, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (beaconResponse$$1.beacons == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(beaconResponse$$1.beacons.size());
        for (com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconDevice beaconDevice : beaconResponse$$1.beacons) {
          com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconDevice$$Parcelable.write(beaconDevice, parcel$$1, flags$$0, identityMap$$0);
        }
      }
    }
  }

  @Override
  public com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse getParcel() {
    return beaconResponse$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    // The first int is either a key already seen in this parcel or the key of a new record whose
    // fields follow.
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A key still marked reserved belongs to an object whose construction has not finished, so
      // reading stops with ParcelerRuntimeException.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse) identityMap$$1.get(identity$$1);
    }
    // The empty object is registered before its fields are read so nested records that refer back
    // to it resolve to this same instance.
    int key$$2 = identityMap$$1.reserve();
    com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse beaconResponse$$3 = new com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse();
    identityMap$$1.put(key$$2, beaconResponse$$3);
    int int$$0 = parcel$$3.readInt();
    // A negative marker restores null; otherwise the next int is the value, mirroring write.
    beaconResponse$$3.scanMinutes = (int$$0 < 0)? null : parcel$$3.readInt();
    int int$$1 = parcel$$3.readInt();
    // The flag comes back true only for 1.
    beaconResponse$$3.useBeaconScanner = (int$$1 < 0)? null : parcel$$3.readInt() == 1;
    int int$$2 = parcel$$3.readInt();
    java.util.List<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction> actionList;
    if (int$$2 < 0) {
      actionList = null;
    } else {
      // Capacity is preset to the written size; a negative size restores a null list.
      actionList = new java.util.ArrayList<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction>(int$$2);
      for (int i$$0 = 0; i$$0 < int$$2; i$$0++) {
        actionList.add(com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    beaconResponse$$3.actions = actionList;
    java.util.List<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconBehaviour> list$$0;
    int int$$3 = parcel$$3.readInt();
    if (int$$3 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconBehaviour>(int$$3);
      for (int i$$1 = 0; i$$1 < int$$3; i$$1++) {
        list$$0.add(com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconBehaviour$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    beaconResponse$$3.behaviours = list$$0;
    int int$$4 = parcel$$3.readInt();
    java.util.List<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconDevice> list$$1;
    if (int$$4 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new java.util.ArrayList<com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconDevice>(int$$4);
      for (int i$$2 = 0; i$$2 < int$$4; i$$2++) {
        list$$1.add(com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconDevice$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    beaconResponse$$3.beacons = list$$1;
    // Stores the finished object under the key read from the parcel, which later back-references
    // in the same parcel look up.
    identityMap$$1.put(identity$$1, beaconResponse$$3);
    return beaconResponse$$3;
  }

  public static final android.os.Parcelable.Creator<BeaconResponse$$Parcelable> CREATOR = new Creator<BeaconResponse$$Parcelable>() {


    @Override
    public BeaconResponse$$Parcelable[] newArray(int size) {
      return new BeaconResponse$$Parcelable[size];
    }

    @Override
    public BeaconResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each unparcel starts a fresh identity map, matching the one writeToParcel used.
      return new BeaconResponse$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }
  };
}
