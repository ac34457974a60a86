/*
 * Flattens a Servicio into a Parcel and rebuilds it. write emits the identity and the scalars,
 * then hands ramal, tipoServicio, formacion, cabeceraFinal, destino and each of the estaciones to
 * their own wrappers with the same IdentityCollection. read mirrors that order exactly. Through
 * ramal the stream can reach RamalDetalle, its Estacion list and their ramales again, so the
 * identity map both shares repeated objects and ends cycles. Horario$$Parcelable calls write and
 * read here after desde and hasta.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class Servicio$$Parcelable
    implements Parcelable, ParcelWrapper<Servicio>
{

  private Servicio servicio$$0;

  public Servicio$$Parcelable(Servicio servicio) {
    servicio$$0 = servicio;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(servicio$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight id, tren, realtime, ascendente, ramal, tipoServicio, formacion, cabeceraFinal, destino, estaciones, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(Servicio servicio, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(servicio);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(servicio));
      parcel .writeInt(servicio.id);
      parcel .writeString(servicio.tren);
      // realtime is a primitive boolean, so unlike ascendente it takes no null marker and always
      // reads back as true or false.
      parcel .writeInt(servicio.realtime ?1 :0);
      if (servicio.ascendente == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(servicio.ascendente ?1 :0);
      }
      RamalDetalle$$Parcelable.write(servicio.ramal, parcel, flags, identityMap);
      TipoServicio$$Parcelable.write(servicio.tipoServicio, parcel, flags, identityMap);
      Formacion$$Parcelable.write(servicio.formacion, parcel, flags, identityMap);
      // cabeceraFinal is an Estacion, not an EstacionParada, so it goes through
      // Estacion$$Parcelable, which writes its ramales list and can revisit ramal.
      Estacion$$Parcelable.write(servicio.cabeceraFinal, parcel, flags, identityMap);
      // If destino is the same instance as an item of estaciones, it is written in full here and
      // the list then holds only its identity int; read resolves that int to this same object.
      EstacionParada$$Parcelable.write(servicio.destino, parcel, flags, identityMap);
      if (servicio.estaciones == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(servicio.estaciones.size());
        for (EstacionParada item : servicio.estaciones) {
          EstacionParada$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public Servicio getParcel() {
    return servicio$$0;
  }

  public static final Parcelable.Creator<Servicio$$Parcelable> CREATOR = new Parcelable.Creator<Servicio$$Parcelable>() {


    @Override
    public Servicio$$Parcelable createFromParcel(Parcel parcel) {
      return new Servicio$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Servicio$$Parcelable[] newArray(int size) {
      return new Servicio$$Parcelable[size];
    }

  }
  ;

  public static Servicio read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Servicio) identityMap .get(identity);
    } else {
      int key = identityMap .reserve();
      Servicio servicio = new Servicio();
      identityMap .put(key, servicio);
      servicio.id = parcel .readInt();
      servicio.tren = parcel .readString();
      servicio.realtime = parcel .readInt() == 1;
      // ascendente reads a flag and then, only if the flag is non-negative, the 0 or 1 value, so
      // null consumes one int and true or false consume two.
      servicio.ascendente = ((parcel .readInt() < 0)?null:parcel .readInt() == 1);
      servicio.ramal = RamalDetalle$$Parcelable.read(parcel, identityMap);
      servicio.tipoServicio = TipoServicio$$Parcelable.read(parcel, identityMap);
      servicio.formacion = Formacion$$Parcelable.read(parcel, identityMap);
      servicio.cabeceraFinal = Estacion$$Parcelable.read(parcel, identityMap);
      servicio.destino = EstacionParada$$Parcelable.read(parcel, identityMap);
      // A size of -1 leaves estaciones null, while a size of 3 reads three stops, each either in
      // full or as an identity seen earlier.
      int sizeestaciones = parcel .readInt();
      if (sizeestaciones >= 0) {
        servicio.estaciones = new ArrayList<EstacionParada>(sizeestaciones);
        for (int i = 0; i < sizeestaciones; i++) {
          servicio.estaciones.add(EstacionParada$$Parcelable.read(parcel, identityMap));
        }
      }
      identityMap .put(identity, servicio);
      return servicio;
    }
  }

}
