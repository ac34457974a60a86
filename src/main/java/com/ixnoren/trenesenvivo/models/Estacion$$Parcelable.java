/*
 * Lets an Estacion cross an Android Parcel: the wrapper holds one instance, writeToParcel flattens
 * it with write, and CREATOR rebuilds it with read. write and read walk the same fields in the
 * same order and pass one IdentityCollection down to Posicion$$Parcelable and
 * RamalDetalle$$Parcelable. A RamalDetalle in turn writes its own estaciones, so a station can be
 * reached again from inside its own ramales. When that happens, the station already sent is
 * replaced by its identity int, so shared or cyclic references come back as the same object.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class Estacion$$Parcelable
    implements Parcelable, ParcelWrapper<Estacion>
{

  private Estacion estacion$$0;

  public Estacion$$Parcelable(Estacion estacion) {
    estacion$$0 = estacion;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(estacion$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight id, nombre, posicion, ramales, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(Estacion estacion, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet in this map; otherwise only that int is written, and
    // read returns the instance it already built.
    int identity = identityMap .getKey(estacion);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(estacion));
      parcel .writeInt(estacion.id);
      parcel .writeString(estacion.nombre);
      Posicion$$Parcelable.write(estacion.posicion, parcel, flags, identityMap);
      if (estacion.ramales == null) {
        parcel .writeInt(-1);
      } else {
        // An empty list writes 0 and reads back as an empty ArrayList, while null writes -1 and
        // reads back as null.
        parcel .writeInt(estacion.ramales.size());
        for (RamalDetalle item : estacion.ramales) {
          RamalDetalle$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public Estacion getParcel() {
    return estacion$$0;
  }

  public static final Parcelable.Creator<Estacion$$Parcelable> CREATOR = new Parcelable.Creator<Estacion$$Parcelable>() {


    @Override
    public Estacion$$Parcelable createFromParcel(Parcel parcel) {
      return new Estacion$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Estacion$$Parcelable[] newArray(int size) {
      return new Estacion$$Parcelable[size];
    }

  }
  ;

  public static Estacion read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Estacion) identityMap .get(identity);
    } else {
      // The new instance goes into the map before its fields are read, so a nested RamalDetalle
      // that lists this station again can resolve to it instead of building a second copy.
      int key = identityMap .reserve();
      Estacion estacion = new Estacion();
      identityMap .put(key, estacion);
      estacion.id = parcel .readInt();
      estacion.nombre = parcel .readString();
      estacion.posicion = Posicion$$Parcelable.read(parcel, identityMap);
      int sizeramales = parcel .readInt();
      if (sizeramales >= 0) {
        estacion.ramales = new ArrayList<RamalDetalle>(sizeramales);
        for (int i = 0; i < sizeramales; i++) {
          estacion.ramales.add(RamalDetalle$$Parcelable.read(parcel, identityMap));
        }
      }
      identityMap .put(identity, estacion);
      return estacion;
    }
  }

}
