/*
 * Sends a ReclamosRequest through a Parcel as four strings. The first time write sees the object,
 * it assigns an identity and writes nombre, email, reclamo and telefono. read consumes those
 * strings in the same order into a fresh instance built with the no-argument constructor. The type
 * holds no nested model objects, so within one writeToParcel the identity map records only this
 * single object.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReclamosRequest$$Parcelable
    implements Parcelable, ParcelWrapper<ReclamosRequest>
{

  private ReclamosRequest reclamosRequest$$0;

  public ReclamosRequest$$Parcelable(ReclamosRequest reclamosRequest) {
    reclamosRequest$$0 = reclamosRequest;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each writeToParcel call starts a new IdentityCollection, so identities only have meaning
    // inside one parcel.
    write(reclamosRequest$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight nombre, email, reclamo, telefono, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(ReclamosRequest reclamosRequest, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(reclamosRequest);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      // Parcel.writeString accepts null, so any of the four strings may be null and reads back as
      // null.
      parcel .writeInt(identityMap .put(reclamosRequest));
      parcel .writeString(reclamosRequest.nombre);
      parcel .writeString(reclamosRequest.email);
      parcel .writeString(reclamosRequest.reclamo);
      parcel .writeString(reclamosRequest.telefono);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public ReclamosRequest getParcel() {
    return reclamosRequest$$0;
  }

  public static final Parcelable.Creator<ReclamosRequest$$Parcelable> CREATOR = new Parcelable.Creator<ReclamosRequest$$Parcelable>() {


    @Override
    public ReclamosRequest$$Parcelable createFromParcel(Parcel parcel) {
      return new ReclamosRequest$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ReclamosRequest$$Parcelable[] newArray(int size) {
      return new ReclamosRequest$$Parcelable[size];
    }

  }
  ;

  public static ReclamosRequest read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ReclamosRequest) identityMap .get(identity);
    } else {
      // The object is registered before its strings are read and again under the identity read
      // from the parcel, like the other readers here.
      int key = identityMap .reserve();
      ReclamosRequest reclamosRequest = new ReclamosRequest();
      identityMap .put(key, reclamosRequest);
      reclamosRequest.nombre = parcel .readString();
      reclamosRequest.email = parcel .readString();
      reclamosRequest.reclamo = parcel .readString();
      reclamosRequest.telefono = parcel .readString();
      identityMap .put(identity, reclamosRequest);
      return reclamosRequest;
    }
  }

}
