/*
 * Moves a BuscarItinerarioRequest across a Parcel, writing fields in a fixed order that read must
 * take in exactly the same order, because a Parcel carries no field names. Nullable values get a
 * presence flag, and the Date is written as epoch milliseconds. An IdentityCollection numbers each
 * object, so one that appears again within the same parcel is written only as its number and read
 * back as the same instance.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.Date;

public class BuscarItinerarioRequest$$Parcelable
    implements Parcelable, ParcelWrapper<BuscarItinerarioRequest>
{

  private BuscarItinerarioRequest buscarItinerarioRequest$$0;

  public BuscarItinerarioRequest$$Parcelable(BuscarItinerarioRequest buscarItinerarioRequest) {
    buscarItinerarioRequest$$0 = buscarItinerarioRequest;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(buscarItinerarioRequest$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight desde, hasta, tipoBusqueda, fechaHora, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(BuscarItinerarioRequest buscarItinerarioRequest, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(buscarItinerarioRequest);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(buscarItinerarioRequest));
      // A nullable Integer is written as a -1 flag alone for null, or else 1 followed by the
      // value: desde 42 writes 1 then 42, while a null desde writes just -1.
      if (buscarItinerarioRequest.desde == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(buscarItinerarioRequest.desde);
      }
      if (buscarItinerarioRequest.hasta == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(buscarItinerarioRequest.hasta);
      }
      parcel .writeString(buscarItinerarioRequest.tipoBusqueda);
      if (buscarItinerarioRequest.fechaHora == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        // Only getTime() is kept, so read builds an equal Date but not the same instance, and no
        // time zone travels because a Date holds none.
        parcel .writeLong(buscarItinerarioRequest.fechaHora.getTime());
      }
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public BuscarItinerarioRequest getParcel() {
    return buscarItinerarioRequest$$0;
  }

  public static final Parcelable.Creator<BuscarItinerarioRequest$$Parcelable> CREATOR = new Parcelable.Creator<BuscarItinerarioRequest$$Parcelable>() {


    @Override
    public BuscarItinerarioRequest$$Parcelable createFromParcel(Parcel parcel) {
      return new BuscarItinerarioRequest$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public BuscarItinerarioRequest$$Parcelable[] newArray(int size) {
      return new BuscarItinerarioRequest$$Parcelable[size];
    }

  }
  ;

  public static BuscarItinerarioRequest read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BuscarItinerarioRequest) identityMap .get(identity);
    } else {
      int key = identityMap .reserve();
      BuscarItinerarioRequest buscarItinerarioRequest = new BuscarItinerarioRequest();
      identityMap .put(key, buscarItinerarioRequest);
      // The flag is read first: a negative flag means null and no value follows, otherwise the
      // second readInt is the value. Reordering these reads would shift every later field.
      buscarItinerarioRequest.desde = ((parcel .readInt() < 0)?null:parcel .readInt());
      buscarItinerarioRequest.hasta = ((parcel .readInt() < 0)?null:parcel .readInt());
      buscarItinerarioRequest.tipoBusqueda = parcel .readString();
      buscarItinerarioRequest.fechaHora = ((parcel .readInt() < 0)?null:new Date(parcel .readLong()));
      // Files the finished object under the writer's identity, so later back-references in this
      // parcel resolve to it.
      identityMap .put(identity, buscarItinerarioRequest);
      return buscarItinerarioRequest;
    }
  }

}
