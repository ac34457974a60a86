/*
 * Converts Formacion objects to and from an Android Parcel, nesting the Posicion write and read so
 * a whole Formacion travels as one Parcelable. Each write starts with an identity number from a
 * shared IdentityCollection; an object already written is sent as just that number, and read
 * returns the instance it already built for a repeated number. The read side must consume values
 * in exactly the order write produced them: identity, posicion, then the flagged id and progreso.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Formacion$$Parcelable
    implements Parcelable, ParcelWrapper<Formacion>
{

  private Formacion formacion$$0;

  public Formacion$$Parcelable(Formacion formacion) {
    formacion$$0 = formacion;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(formacion$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * An instance met a second time in the same write emits only its earlier key, so it is not
   * serialized twice.
   */
  public static void write(Formacion formacion, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(formacion);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(formacion));
      // The nested Posicion uses the same identityMap, so a position shared by several objects
      // keeps one identity across the whole write.
      Posicion$$Parcelable.write(formacion.posicion, parcel, flags, identityMap);
      // Nullable wrappers are written as a -1 marker for null, or 1 followed by the value; for
      // example an id of 7 becomes the ints 1 then 7.
      if (formacion.id == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(formacion.id);
      }
      if (formacion.progreso == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeFloat(formacion.progreso);
      }
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public Formacion getParcel() {
    return formacion$$0;
  }

  public static final Parcelable.Creator<Formacion$$Parcelable> CREATOR = new Parcelable.Creator<Formacion$$Parcelable>() {


    @Override
    public Formacion$$Parcelable createFromParcel(Parcel parcel) {
      return new Formacion$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Formacion$$Parcelable[] newArray(int size) {
      return new Formacion$$Parcelable[size];
    }

  }
  ;

  public static Formacion read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    // A known identity returns the instance built earlier in this read, keeping shared references
    // shared; only an entry still marked reserved aborts with an exception.
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Formacion) identityMap .get(identity);
    } else {
      // A key is reserved and the empty Formacion placed under it before the nested Posicion and
      // other fields are read.
      int key = identityMap .reserve();
      Formacion formacion = new Formacion();
      identityMap .put(key, formacion);
      formacion.posicion = Posicion$$Parcelable.read(parcel, identityMap);
      // The marker int is read first; a negative value means null and consumes nothing more,
      // otherwise the next int is the value.
      formacion.id = ((parcel .readInt() < 0)?null:parcel .readInt());
      formacion.progreso = ((parcel .readInt() < 0)?null:parcel .readFloat());
      // Also maps the identity number read from the stream to this object, so later occurrences of
      // that number resolve to it.
      identityMap .put(identity, formacion);
      return formacion;
    }
  }

}
