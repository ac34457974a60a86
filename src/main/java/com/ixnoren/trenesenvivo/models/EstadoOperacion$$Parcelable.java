/*
 * Android Parcelable wrapper for one EstadoOperacion, with the real encoding in static write and
 * read that take an IdentityCollection, so generated writers sharing one map can refer back to an
 * object already written. The layout is an identity key, then color, then mensaje.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EstadoOperacion$$Parcelable implements Parcelable, ParcelWrapper<com.ixnoren.trenesenvivo.models.EstadoOperacion> {

  private com.ixnoren.trenesenvivo.models.EstadoOperacion estadoOperacion$$0;

  public EstadoOperacion$$Parcelable(com.ixnoren.trenesenvivo.models.EstadoOperacion estadoOperacion$$2) {
    this.estadoOperacion$$0 = estadoOperacion$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(estadoOperacion$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * An instance already in the map is written as its key alone; otherwise it is registered, and
   * its key and both strings follow. For example, writing one instance twice with the same map
   * emits key, color, mensaje, then only the key again. Null strings pass through writeString and
   * come back as null.
   */
  public static void write(com.ixnoren.trenesenvivo.models.EstadoOperacion estadoOperacion$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(estadoOperacion$$2);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      int key$$0 = identityMap$$0.put(estadoOperacion$$2);
      parcel$$0.writeInt(key$$0);
      parcel$$0.writeString(estadoOperacion$$2.color);
      parcel$$0.writeString(estadoOperacion$$2.mensaje);
    }
  }

  @Override
  public int describeContents() {
  // No file descriptors are written, so no content flags are set.
  return 0;
  }

  @Override
  public com.ixnoren.trenesenvivo.models.EstadoOperacion getParcel() {
    return estadoOperacion$$0;
  }

  public static final Parcelable.Creator<EstadoOperacion$$Parcelable> CREATOR = new Creator<EstadoOperacion$$Parcelable>() {
    @Override
    public EstadoOperacion$$Parcelable createFromParcel(Parcel parcel$$2) {
      IdentityCollection identityMap$$1 = new IdentityCollection();
      return new EstadoOperacion$$Parcelable(read(parcel$$2, identityMap$$1));
    } 

    @Override
    public EstadoOperacion$$Parcelable[] newArray(int size) {
      return new EstadoOperacion$$Parcelable[size];
    }
  };

  /**
   * Mirrors write: a known key returns the earlier instance, while a key that is still only
   * reserved means the object is referenced while it is being built, and reading aborts. A new key
   * reserves a slot holding the new instance, reads color and mensaje in write's order, then maps
   * the parcel key to it.
   */
  public static com.ixnoren.trenesenvivo.models.EstadoOperacion read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    com.ixnoren.trenesenvivo.models.EstadoOperacion estadoOperacion$$1;    
    int key$$3 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(key$$3)) {
    if (identityMap$$2.isReserved(key$$3)) {
    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");} else {
    return (com.ixnoren.trenesenvivo.models.EstadoOperacion)identityMap$$2.get(key$$3);}
    } else {
    int reservation$$0 = identityMap$$2.reserve();
    estadoOperacion$$1 = new com.ixnoren.trenesenvivo.models.EstadoOperacion();    
    identityMap$$2.put(reservation$$0, estadoOperacion$$1);
    estadoOperacion$$1.color = parcel$$4.readString();
    estadoOperacion$$1.mensaje = parcel$$4.readString();
    identityMap$$2.put(key$$3, estadoOperacion$$1);return estadoOperacion$$1; }}
}
