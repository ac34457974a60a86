/*
 * Android Parcelable wrapper carrying one EstadoServicio, with the encoding in static write and
 * read so that several generated writers can share one IdentityCollection. The layout is an
 * identity key followed by nombre, and read must consume it in that order. getParcel hands back
 * the wrapped instance to callers that unwrap it.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EstadoServicio$$Parcelable implements Parcelable, ParcelWrapper<com.ixnoren.trenesenvivo.models.EstadoServicio> {

  private com.ixnoren.trenesenvivo.models.EstadoServicio estadoServicio$$0;

  public EstadoServicio$$Parcelable(com.ixnoren.trenesenvivo.models.EstadoServicio estadoServicio$$2) {
    this.estadoServicio$$0 = estadoServicio$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(estadoServicio$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If the map already holds this instance, only its key is written, so a repeated reference
   * within one parcel points back to the first copy; otherwise the instance is registered and its
   * key and nombre follow.
   */
  public static void write(com.ixnoren.trenesenvivo.models.EstadoServicio estadoServicio$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(estadoServicio$$2);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      int key$$0 = identityMap$$0.put(estadoServicio$$2);
      parcel$$0.writeInt(key$$0);
      parcel$$0.writeString(estadoServicio$$2.nombre);
    }
  }

  @Override
  public int describeContents() {
  return 0;
  }

  @Override
  public com.ixnoren.trenesenvivo.models.EstadoServicio getParcel() {
    return estadoServicio$$0;
  }

  /**
   * Android uses this static CREATOR to rebuild the wrapper from a Parcel, starting an empty
   * identity map for each top-level read; newArray only sizes an array.
   */
  public static final Parcelable.Creator<EstadoServicio$$Parcelable> CREATOR = new Creator<EstadoServicio$$Parcelable>() {
    @Override
    public EstadoServicio$$Parcelable createFromParcel(Parcel parcel$$2) {
      IdentityCollection identityMap$$1 = new IdentityCollection();
      return new EstadoServicio$$Parcelable(read(parcel$$2, identityMap$$1));
    } 

    @Override
    public EstadoServicio$$Parcelable[] newArray(int size) {
      return new EstadoServicio$$Parcelable[size];
    }
  };

  /**
   * Reverse of write: a known key returns the instance already built, unless that key is still
   * reserved, which signals a cycle during construction and throws. A new key reserves a slot
   * holding the fresh instance, reads nombre, then maps the parcel key to it.
   */
  public static com.ixnoren.trenesenvivo.models.EstadoServicio read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    com.ixnoren.trenesenvivo.models.EstadoServicio estadoServicio$$1;    
    int key$$3 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(key$$3)) {
    if (identityMap$$2.isReserved(key$$3)) {
    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");} else {
    return (com.ixnoren.trenesenvivo.models.EstadoServicio)identityMap$$2.get(key$$3);}
    } else {
    int reservation$$0 = identityMap$$2.reserve();
    estadoServicio$$1 = new com.ixnoren.trenesenvivo.models.EstadoServicio();    
    identityMap$$2.put(reservation$$0, estadoServicio$$1);
    estadoServicio$$1.nombre = parcel$$4.readString();
    identityMap$$2.put(key$$3, estadoServicio$$1);return estadoServicio$$1; }}
}
