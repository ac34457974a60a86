/*
 * Lets a TipoServicio travel inside an Android Parcel. writeToParcel starts write with a fresh
 * IdentityCollection, and CREATOR.createFromParcel starts read with another. The integer written
 * first is an identity key, so an instance met twice in one pass is written once and read back as
 * the same object. The fields after it must be read in exactly the order write puts them: id, then
 * nombre.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TipoServicio$$Parcelable
    implements Parcelable, ParcelWrapper<TipoServicio>
{

  private TipoServicio tipoServicio$$0;

  public TipoServicio$$Parcelable(TipoServicio tipoServicio) {
    tipoServicio$$0 = tipoServicio;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(tipoServicio$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight id, nombre, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(TipoServicio tipoServicio, Parcel parcel, int flags, IdentityCollection identityMap) {
    // Any value but -1 means this instance was already written in this pass, so only its key goes
    // out and its fields are not repeated.
    int identity = identityMap .getKey(tipoServicio);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      // The new key goes out before the fields, and read() takes it first to tell a new object
      // from a repeat.
      parcel .writeInt(identityMap .put(tipoServicio));
      parcel .writeInt(tipoServicio.id);
      parcel .writeString(tipoServicio.nombre);
    }
  }

  @Override
  public int describeContents() {
    // Zero because the wrapper holds no file descriptors.
    return  0;
  }

  @Override
  public TipoServicio getParcel() {
    return tipoServicio$$0;
  }

  public static final Parcelable.Creator<TipoServicio$$Parcelable> CREATOR = new Parcelable.Creator<TipoServicio$$Parcelable>() {


    @Override
    public TipoServicio$$Parcelable createFromParcel(Parcel parcel) {
      return new TipoServicio$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public TipoServicio$$Parcelable[] newArray(int size) {
      return new TipoServicio$$Parcelable[size];
    }

  }
  ;

  public static TipoServicio read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      // A reserved key is one whose object is still being read, so meeting it again would mean an
      // object that contains itself.
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (TipoServicio) identityMap .get(identity);
    } else {
      // The empty object is registered under a reserved key before its fields are read, and under
      // the written identity after, so a later repeat of that identity returns this same instance.
      int key = identityMap .reserve();
      TipoServicio tipoServicio = new TipoServicio();
      identityMap .put(key, tipoServicio);
      tipoServicio.id = parcel .readInt();
      tipoServicio.nombre = parcel .readString();
      identityMap .put(identity, tipoServicio);
      return tipoServicio;
    }
  }

}
