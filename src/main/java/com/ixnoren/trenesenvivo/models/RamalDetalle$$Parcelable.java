/*
 * Moves a RamalDetalle through a Parcel and back, recursing into LineaSimple$$Parcelable for linea
 * and Estacion$$Parcelable for each of its estaciones. Estacion$$Parcelable in turn writes its own
 * ramales list, so a RamalDetalle and its stations can refer to one another. The shared
 * IdentityCollection turns the second visit of any object into a single identity int, which stops
 * the recursion. On reading, instances are put into the map before their children are read, so
 * such a cycle rebuilds as the same objects.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class RamalDetalle$$Parcelable
    implements Parcelable, ParcelWrapper<RamalDetalle>
{

  private RamalDetalle ramalDetalle$$0;

  public RamalDetalle$$Parcelable(RamalDetalle ramalDetalle) {
    ramalDetalle$$0 = ramalDetalle;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(ramalDetalle$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight id, nombre, cabeceraInicial, cabeceraFinal, publico, linea, estaciones, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(RamalDetalle ramalDetalle, Parcel parcel, int flags, IdentityCollection identityMap) {
    // Example: RamalDetalle R lists station E, whose ramales contains R again. Writing R and then
    // E reaches R a second time, finds its key, writes only that int, and the recursion ends.
    int identity = identityMap .getKey(ramalDetalle);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(ramalDetalle));
      parcel .writeInt(ramalDetalle.id);
      parcel .writeString(ramalDetalle.nombre);
      parcel .writeString(ramalDetalle.cabeceraInicial);
      parcel .writeString(ramalDetalle.cabeceraFinal);
      // publico is a Boolean, so it takes a presence flag and then 1 or 0: true writes 1,1, false
      // writes 1,0, and null writes just -1.
      if (ramalDetalle.publico == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(ramalDetalle.publico ?1 :0);
      }
      LineaSimple$$Parcelable.write(ramalDetalle.linea, parcel, flags, identityMap);
      if (ramalDetalle.estaciones == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(ramalDetalle.estaciones.size());
        for (Estacion item : ramalDetalle.estaciones) {
          Estacion$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public RamalDetalle getParcel() {
    return ramalDetalle$$0;
  }

  public static final Parcelable.Creator<RamalDetalle$$Parcelable> CREATOR = new Parcelable.Creator<RamalDetalle$$Parcelable>() {


    @Override
    public RamalDetalle$$Parcelable createFromParcel(Parcel parcel) {
      return new RamalDetalle$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public RamalDetalle$$Parcelable[] newArray(int size) {
      return new RamalDetalle$$Parcelable[size];
    }

  }
  ;

  public static RamalDetalle read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RamalDetalle) identityMap .get(identity);
    } else {
      int key = identityMap .reserve();
      RamalDetalle ramalDetalle = new RamalDetalle();
      identityMap .put(key, ramalDetalle);
      ramalDetalle.id = parcel .readInt();
      ramalDetalle.nombre = parcel .readString();
      ramalDetalle.cabeceraInicial = parcel .readString();
      ramalDetalle.cabeceraFinal = parcel .readString();
      // The inner readInt runs only when the flag is not negative, so a null publico consumes
      // exactly one int.
      ramalDetalle.publico = ((parcel .readInt() < 0)?null:parcel .readInt() == 1);
      ramalDetalle.linea = LineaSimple$$Parcelable.read(parcel, identityMap);
      int sizeestaciones = parcel .readInt();
      // A negative size leaves estaciones null, and a size of zero gives an empty list.
      if (sizeestaciones >= 0) {
        ramalDetalle.estaciones = new ArrayList<Estacion>(sizeestaciones);
        for (int i = 0; i < sizeestaciones; i++) {
          ramalDetalle.estaciones.add(Estacion$$Parcelable.read(parcel, identityMap));
        }
      }
      identityMap .put(identity, ramalDetalle);
      return ramalDetalle;
    }
  }

}
