/*
 * Parcelable wrapper for Favorito that does its work in static write and read sharing an
 * IdentityCollection. The parcel layout is an identity key followed by estacionHastaId, deleted,
 * nombreEstacionHasta, hastaJson, nombreEstacionDesde, userEmail, id, nombre, estacionDesdeId and
 * desdeJson. read consumes exactly this order, so adding or reordering a field means changing both
 * methods together. The jsonAdapter field is not part of the layout.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Favorito$$Parcelable implements Parcelable, ParcelWrapper<com.ixnoren.trenesenvivo.models.Favorito> {

  private com.ixnoren.trenesenvivo.models.Favorito favorito$$0;

  public Favorito$$Parcelable(com.ixnoren.trenesenvivo.models.Favorito favorito$$2) {
    this.favorito$$0 = favorito$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(favorito$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.ixnoren.trenesenvivo.models.Favorito favorito$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(favorito$$2);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      int key$$0 = identityMap$$0.put(favorito$$2);
      parcel$$0.writeInt(key$$0);
      // Nullable boxed fields are tagged: -1 alone means null, otherwise 1 is followed by the
      // value. estacionHastaId 42 becomes 1, 42, while null becomes just -1, so the reader must
      // not read a value after a negative tag.
      if (favorito$$2.estacionHastaId == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(favorito$$2.estacionHastaId);
      }
      if (favorito$$2.deleted == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        // deleted uses the same tag, and its value is stored as 1 for true and 0 for false.
        parcel$$0.writeInt(favorito$$2.deleted?1:0);
      }
      // Strings go through writeString, which carries null as well, so they need no tag.
      parcel$$0.writeString(favorito$$2.nombreEstacionHasta);
      parcel$$0.writeString(favorito$$2.hastaJson);
      parcel$$0.writeString(favorito$$2.nombreEstacionDesde);
      parcel$$0.writeString(favorito$$2.userEmail);
      // The primitive long id can't be null, so it is written without a tag.
      parcel$$0.writeLong(favorito$$2.id);
      parcel$$0.writeString(favorito$$2.nombre);
      if (favorito$$2.estacionDesdeId == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(favorito$$2.estacionDesdeId);
      }
      parcel$$0.writeString(favorito$$2.desdeJson);
    }
  }

  @Override
  public int describeContents() {
  return 0;
  }

  @Override
  public com.ixnoren.trenesenvivo.models.Favorito getParcel() {
    return favorito$$0;
  }

  public static final Parcelable.Creator<Favorito$$Parcelable> CREATOR = new Creator<Favorito$$Parcelable>() {
    @Override
    public Favorito$$Parcelable createFromParcel(Parcel parcel$$2) {
      IdentityCollection identityMap$$1 = new IdentityCollection();
      return new Favorito$$Parcelable(read(parcel$$2, identityMap$$1));
    } 

    @Override
    public Favorito$$Parcelable[] newArray(int size) {
      return new Favorito$$Parcelable[size];
    }
  };

  /**
   * A key seen before returns that same Favorito, or aborts if the key is still only reserved;
   * otherwise the new object sits in a reserved slot while its fields are read and is mapped to
   * its key afterward.
   */
  public static com.ixnoren.trenesenvivo.models.Favorito read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    com.ixnoren.trenesenvivo.models.Favorito favorito$$1;    
    int key$$3 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(key$$3)) {
    if (identityMap$$2.isReserved(key$$3)) {
    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");} else {
    return (com.ixnoren.trenesenvivo.models.Favorito)identityMap$$2.get(key$$3);}
    } else {
    int reservation$$0 = identityMap$$2.reserve();
    // The no-arg constructor runs the field initializers, which is how the transient jsonAdapter
    // gets set on the restored object.
    favorito$$1 = new com.ixnoren.trenesenvivo.models.Favorito();    
    identityMap$$2.put(reservation$$0, favorito$$1);
    {
      Integer estacionHastaId__data$$0;    
      // A negative tag means null and no value follows; reading one anyway would shift every later
      // field by one int.
      if (parcel$$4.readInt()<0) {    
        estacionHastaId__data$$0 = null;    
      } else {    
        estacionHastaId__data$$0 = parcel$$4.readInt();    
      }	    
      favorito$$1.estacionHastaId = estacionHastaId__data$$0;
      Boolean deleted__data$$0;    
      if (parcel$$4.readInt()<0) {    
        deleted__data$$0 = null;    
      } else {    
        // Only a stored 1 reads as true; any other value after a non-negative tag reads as false.
        deleted__data$$0 = parcel$$4.readInt()==1;    
      }	    
      favorito$$1.deleted = deleted__data$$0;
      favorito$$1.nombreEstacionHasta = parcel$$4.readString();
      favorito$$1.hastaJson = parcel$$4.readString();
      favorito$$1.nombreEstacionDesde = parcel$$4.readString();
      favorito$$1.userEmail = parcel$$4.readString();
      favorito$$1.id = parcel$$4.readLong();
      favorito$$1.nombre = parcel$$4.readString();
      Integer estacionDesdeId__data$$0;    
      if (parcel$$4.readInt()<0) {    
        estacionDesdeId__data$$0 = null;    
      } else {    
        estacionDesdeId__data$$0 = parcel$$4.readInt();    
      }	    
      favorito$$1.estacionDesdeId = estacionDesdeId__data$$0;
      favorito$$1.desdeJson = parcel$$4.readString();
    }
    identityMap$$2.put(key$$3, favorito$$1);return favorito$$1; }}
}
