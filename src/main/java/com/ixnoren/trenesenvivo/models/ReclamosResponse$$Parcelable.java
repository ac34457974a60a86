/*
 * Carries a ReclamosResponse through a Parcel; its only state is the boxed Long reclamoId. write
 * emits an identity, then a presence flag followed, if set, by the long. read checks the flag
 * before reading the long, and CREATOR starts it with a fresh IdentityCollection. Both sides must
 * stay in step, because dropping the flag on one side shifts the stream by one int.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReclamosResponse$$Parcelable
    implements Parcelable, ParcelWrapper<ReclamosResponse>
{

  private ReclamosResponse reclamosResponse$$0;

  public ReclamosResponse$$Parcelable(ReclamosResponse reclamosResponse) {
    reclamosResponse$$0 = reclamosResponse;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(reclamosResponse$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight reclamoId, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(ReclamosResponse reclamosResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(reclamosResponse);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(reclamosResponse));
      // A null id writes -1 alone, while an id of 42 writes 1 then the long 42. The flag, not the
      // value, marks absence, so zero or negative ids still round-trip.
      if (reclamosResponse.reclamoId == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeLong(reclamosResponse.reclamoId);
      }
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public ReclamosResponse getParcel() {
    return reclamosResponse$$0;
  }

  public static final Parcelable.Creator<ReclamosResponse$$Parcelable> CREATOR = new Parcelable.Creator<ReclamosResponse$$Parcelable>() {


    @Override
    public ReclamosResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new ReclamosResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ReclamosResponse$$Parcelable[] newArray(int size) {
      return new ReclamosResponse$$Parcelable[size];
    }

  }
  ;

  public static ReclamosResponse read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // A repeated identity returns the instance already built rather than a copy.
      return (ReclamosResponse) identityMap .get(identity);
    } else {
      int key = identityMap .reserve();
      ReclamosResponse reclamosResponse = new ReclamosResponse();
      identityMap .put(key, reclamosResponse);
      // readInt runs first as the condition, and readLong runs only when that flag is 0 or more,
      // matching the one or two values written.
      reclamosResponse.reclamoId = ((parcel .readInt() < 0)?null:parcel .readLong());
      identityMap .put(identity, reclamosResponse);
      return reclamosResponse;
    }
  }

}
