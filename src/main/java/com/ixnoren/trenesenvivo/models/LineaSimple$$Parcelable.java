/*
 * Converts LineaSimple objects to and from an Android Parcel, writing the nested EstadoOperacion
 * through its own Parcelable helper with the same IdentityCollection. Each object is prefixed by
 * an identity number, so an instance already written is sent as that number alone and read back as
 * the same object. The field order in read must mirror write: identity, estado, imageUrl, id,
 * nombre, then the flagged publico.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LineaSimple$$Parcelable
    implements Parcelable, ParcelWrapper<LineaSimple>
{

  private LineaSimple lineaSimple$$0;

  public LineaSimple$$Parcelable(LineaSimple lineaSimple) {
    lineaSimple$$0 = lineaSimple;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(lineaSimple$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(LineaSimple lineaSimple, Parcel parcel, int flags, IdentityCollection identityMap) {
    // An instance already recorded in identityMap during this write is sent as its key only, and
    // its fields are not written again.
    int identity = identityMap .getKey(lineaSimple);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(lineaSimple));
      EstadoOperacion$$Parcelable.write(lineaSimple.estado, parcel, flags, identityMap);
      // Strings go through writeString, which carries null values itself, so imageUrl and nombre
      // need no separate marker unlike publico.
      parcel .writeString(lineaSimple.imageUrl);
      parcel .writeInt(lineaSimple.id);
      parcel .writeString(lineaSimple.nombre);
      // The Boolean is written as -1 for null, or 1 followed by 1 for true or 0 for false; for
      // example false becomes the ints 1 then 0.
      if (lineaSimple.publico == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(lineaSimple.publico ?1 :0);
      }
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public LineaSimple getParcel() {
    return lineaSimple$$0;
  }

  public static final Parcelable.Creator<LineaSimple$$Parcelable> CREATOR = new Parcelable.Creator<LineaSimple$$Parcelable>() {


    @Override
    public LineaSimple$$Parcelable createFromParcel(Parcel parcel) {
      return new LineaSimple$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public LineaSimple$$Parcelable[] newArray(int size) {
      return new LineaSimple$$Parcelable[size];
    }

  }
  ;

  public static LineaSimple read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    // A known identity returns the instance built earlier in this read; only an entry still marked
    // reserved aborts with an exception.
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (LineaSimple) identityMap .get(identity);
    } else {
      // A key is reserved and the empty LineaSimple placed under it before the nested
      // EstadoOperacion and the other fields are read.
      int key = identityMap .reserve();
      LineaSimple lineaSimple = new LineaSimple();
      identityMap .put(key, lineaSimple);
      lineaSimple.estado = EstadoOperacion$$Parcelable.read(parcel, identityMap);
      lineaSimple.imageUrl = parcel .readString();
      lineaSimple.id = parcel .readInt();
      lineaSimple.nombre = parcel .readString();
      // Reads the marker, then treats only a stored 1 as true; a null publico stays null here, and
      // LineaSimple.isPublico later reports it as true.
      lineaSimple.publico = ((parcel .readInt() < 0)?null:parcel .readInt() == 1);
      identityMap .put(identity, lineaSimple);
      return lineaSimple;
    }
  }

}
