/*
 * Converts Posicion objects to and from an Android Parcel as two doubles, and
 * Formacion$$Parcelable calls it to embed a position inside a Formacion. An identity number from
 * the shared IdentityCollection precedes each object, so a repeated instance is written as its
 * number only and read back as the same object. read must take values in the order write emits
 * them: identity, lon, then lat.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Posicion$$Parcelable
    implements Parcelable, ParcelWrapper<Posicion>
{

  private Posicion posicion$$0;

  public Posicion$$Parcelable(Posicion posicion) {
    posicion$$0 = posicion;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(posicion$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Posicion posicion, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(posicion);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(posicion));
      // Writes lon before lat; changing the order on only one side would silently swap the
      // coordinates on read.
      parcel .writeDouble(posicion.lon);
      parcel .writeDouble(posicion.lat);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public Posicion getParcel() {
    return posicion$$0;
  }

  public static final Parcelable.Creator<Posicion$$Parcelable> CREATOR = new Parcelable.Creator<Posicion$$Parcelable>() {


    @Override
    public Posicion$$Parcelable createFromParcel(Parcel parcel) {
      return new Posicion$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Posicion$$Parcelable[] newArray(int size) {
      return new Posicion$$Parcelable[size];
    }

  }
  ;

  public static Posicion read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    // A known identity returns the instance built earlier in this read; only an entry still marked
    // reserved aborts with an exception.
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Posicion) identityMap .get(identity);
    } else {
      // A key is reserved and the empty Posicion placed under it before its coordinates are read.
      int key = identityMap .reserve();
      Posicion posicion = new Posicion();
      identityMap .put(key, posicion);
      posicion.lon = parcel .readDouble();
      posicion.lat = parcel .readDouble();
      identityMap .put(identity, posicion);
      return posicion;
    }
  }

}
