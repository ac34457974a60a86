/*
 * Flattens an EstacionParada into a Parcel and back. write emits a fresh identity and then every
 * field, and read consumes the same sequence and rebuilds the object. CREATOR starts read with a
 * new IdentityCollection. This type holds no nested model objects, so the identity map only
 * matters when the same stop is written twice in one call tree, as Servicio$$Parcelable can do
 * with destino and estaciones. Any change to the field order must be made in write and read
 * together, or every later value is read from the wrong position.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.Date;

public class EstacionParada$$Parcelable
    implements Parcelable, ParcelWrapper<EstacionParada>
{

  private EstacionParada estacionParada$$0;

  public EstacionParada$$Parcelable(EstacionParada estacionParada) {
    estacionParada$$0 = estacionParada;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(estacionParada$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight id, nombre, nombreCorto, llegada, segundos, anden, progreso, parada, alcanzada, activa, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(EstacionParada estacionParada, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(estacionParada);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(estacionParada));
      parcel .writeInt(estacionParada.id);
      parcel .writeString(estacionParada.nombre);
      parcel .writeString(estacionParada.nombreCorto);
      // A Date is sent as a flag and then its epoch milliseconds from getTime; for example, a null
      // llegada writes only -1, and read then skips readLong.
      if (estacionParada.llegada == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeLong(estacionParada.llegada.getTime());
      }
      // The marker is a separate int, so even a segundos of -1 survives: it writes 1 then -1,
      // while null writes a lone -1.
      if (estacionParada.segundos == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(estacionParada.segundos);
      }
      parcel .writeString(estacionParada.anden);
      if (estacionParada.progreso == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeFloat(estacionParada.progreso);
      }
      // The three primitive booleans carry no null marker: each is written as 1 or 0, and read
      // treats anything but 1 as false.
      parcel .writeInt(estacionParada.parada ?1 :0);
      parcel .writeInt(estacionParada.alcanzada ?1 :0);
      parcel .writeInt(estacionParada.activa ?1 :0);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public EstacionParada getParcel() {
    return estacionParada$$0;
  }

  public static final Parcelable.Creator<EstacionParada$$Parcelable> CREATOR = new Parcelable.Creator<EstacionParada$$Parcelable>() {


    @Override
    public EstacionParada$$Parcelable createFromParcel(Parcel parcel) {
      return new EstacionParada$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public EstacionParada$$Parcelable[] newArray(int size) {
      return new EstacionParada$$Parcelable[size];
    }

  }
  ;

  public static EstacionParada read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (EstacionParada) identityMap .get(identity);
    } else {
      int key = identityMap .reserve();
      EstacionParada estacionParada = new EstacionParada();
      identityMap .put(key, estacionParada);
      estacionParada.id = parcel .readInt();
      estacionParada.nombre = parcel .readString();
      estacionParada.nombreCorto = parcel .readString();
      // The flag int must be consumed before the value, and Java's left-to-right evaluation of the
      // conditional guarantees that order.
      estacionParada.llegada = ((parcel .readInt() < 0)?null:new Date(parcel .readLong()));
      estacionParada.segundos = ((parcel .readInt() < 0)?null:parcel .readInt());
      estacionParada.anden = parcel .readString();
      estacionParada.progreso = ((parcel .readInt() < 0)?null:parcel .readFloat());
      estacionParada.parada = parcel .readInt() == 1;
      estacionParada.alcanzada = parcel .readInt() == 1;
      estacionParada.activa = parcel .readInt() == 1;
      identityMap .put(identity, estacionParada);
      return estacionParada;
    }
  }

}
