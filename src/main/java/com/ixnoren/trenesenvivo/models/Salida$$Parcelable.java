/*
 * Writes a Salida into a Parcel and rebuilds it. fechaHora travels as a flag plus epoch
 * milliseconds, anden as a string, and estado through EstadoServicio$$Parcelable with the shared
 * IdentityCollection. read consumes these in the same order, so estado must stay last on both
 * sides unless both are changed together. Only the instant travels; formatting it into a time zone
 * is left to callers such as Horario.getTextoCompartir.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.Date;

public class Salida$$Parcelable
    implements Parcelable, ParcelWrapper<Salida>
{

  private Salida salida$$0;

  public Salida$$Parcelable(Salida salida) {
    salida$$0 = salida;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(salida$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight fechaHora, anden, estado, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(Salida salida, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(salida);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(salida));
      // Date is not a primitive, so it needs the presence flag; a departure at epoch millisecond 0
      // still writes 1 then 0, which differs from null's lone -1.
      if (salida.fechaHora == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeLong(salida.fechaHora.getTime());
      }
      parcel .writeString(salida.anden);
      EstadoServicio$$Parcelable.write(salida.estado, parcel, flags, identityMap);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public Salida getParcel() {
    return salida$$0;
  }

  public static final Parcelable.Creator<Salida$$Parcelable> CREATOR = new Parcelable.Creator<Salida$$Parcelable>() {


    @Override
    public Salida$$Parcelable createFromParcel(Parcel parcel) {
      return new Salida$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Salida$$Parcelable[] newArray(int size) {
      return new Salida$$Parcelable[size];
    }

  }
  ;

  public static Salida read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Salida) identityMap .get(identity);
    } else {
      int key = identityMap .reserve();
      Salida salida = new Salida();
      identityMap .put(key, salida);
      // new Date(long) restores the same instant written by getTime, whatever the device's time
      // zone.
      salida.fechaHora = ((parcel .readInt() < 0)?null:new Date(parcel .readLong()));
      salida.anden = parcel .readString();
      // estado is read after anden because it was written after it.
      salida.estado = EstadoServicio$$Parcelable.read(parcel, identityMap);
      identityMap .put(identity, salida);
      return salida;
    }
  }

}
