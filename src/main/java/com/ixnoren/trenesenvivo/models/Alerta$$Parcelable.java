/*
 * Moves an Alerta across a Parcel. write and read share one IdentityCollection, so an object met
 * twice is written once and then only as its identity number, and it comes back as a single
 * instance. The nested ramal goes through RamalDetalle$$Parcelable with the same collection.
 * writeToParcel and createFromParcel each start a fresh collection, so sharing holds only within
 * one parcel.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Alerta$$Parcelable
    implements Parcelable, ParcelWrapper<Alerta>
{

  private Alerta alerta$$0;

  public Alerta$$Parcelable(Alerta alerta) {
    alerta$$0 = alerta;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(alerta$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight mensaje, colorFondo, ramal, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(Alerta alerta, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(alerta);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(alerta));
      parcel .writeString(alerta.mensaje);
      parcel .writeString(alerta.colorFondo);
      RamalDetalle$$Parcelable.write(alerta.ramal, parcel, flags, identityMap);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public Alerta getParcel() {
    return alerta$$0;
  }

  public static final Parcelable.Creator<Alerta$$Parcelable> CREATOR = new Parcelable.Creator<Alerta$$Parcelable>() {


    @Override
    public Alerta$$Parcelable createFromParcel(Parcel parcel) {
      return new Alerta$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Alerta$$Parcelable[] newArray(int size) {
      return new Alerta$$Parcelable[size];
    }

  }
  ;

  public static Alerta read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    // An identity that is already filed means the writer sent only a back-reference: the earlier
    // instance is returned, and no fields follow for it in the parcel.
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Alerta) identityMap .get(identity);
    } else {
      // The new object is filed under a freshly reserved local key before its fields are read. It
      // is filed under the writer's identity only after ramal is read, so a later back-reference
      // to that identity returns this same object.
      int key = identityMap .reserve();
      Alerta alerta = new Alerta();
      identityMap .put(key, alerta);
      alerta.mensaje = parcel .readString();
      alerta.colorFondo = parcel .readString();
      alerta.ramal = RamalDetalle$$Parcelable.read(parcel, identityMap);
      identityMap .put(identity, alerta);
      return alerta;
    }
  }

}
