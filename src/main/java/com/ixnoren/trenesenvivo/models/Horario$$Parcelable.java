/*
 * Carries a Horario through a Parcel by delegating each of its four references to the wrapper of
 * that type, in the order desde, hasta, salida, servicio. The same IdentityCollection is passed
 * down to each of them. If desde or hasta is the same instance as an element of
 * servicio.estaciones, it is written in full once and its later occurrence becomes an identity
 * int. read must call the nested readers in exactly that order, because the Parcel is a flat
 * stream with no field names.
 */
package com.ixnoren.trenesenvivo.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Horario$$Parcelable
    implements Parcelable, ParcelWrapper<Horario>
{

  private Horario horario$$0;

  public Horario$$Parcelable(Horario horario) {
    horario$$0 = horario;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(horario$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then on first sight desde, hasta, salida, servicio, in the order read() takes them. Boxed
   * values and lists carry a -1 marker for null.
   */
  public static void write(Horario horario, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(horario);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(horario));
      EstacionParada$$Parcelable.write(horario.desde, parcel, flags, identityMap);
      EstacionParada$$Parcelable.write(horario.hasta, parcel, flags, identityMap);
      Salida$$Parcelable.write(horario.salida, parcel, flags, identityMap);
      Servicio$$Parcelable.write(horario.servicio, parcel, flags, identityMap);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public Horario getParcel() {
    return horario$$0;
  }

  public static final Parcelable.Creator<Horario$$Parcelable> CREATOR = new Parcelable.Creator<Horario$$Parcelable>() {


    @Override
    public Horario$$Parcelable createFromParcel(Parcel parcel) {
      return new Horario$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Horario$$Parcelable[] newArray(int size) {
      return new Horario$$Parcelable[size];
    }

  }
  ;

  public static Horario read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Horario) identityMap .get(identity);
    } else {
      int key = identityMap .reserve();
      Horario horario = new Horario();
      // Registering the Horario before reading its children lets a nested back-reference to it
      // resolve to this instance instead of building a second copy.
      identityMap .put(key, horario);
      horario.desde = EstacionParada$$Parcelable.read(parcel, identityMap);
      horario.hasta = EstacionParada$$Parcelable.read(parcel, identityMap);
      horario.salida = Salida$$Parcelable.read(parcel, identityMap);
      horario.servicio = Servicio$$Parcelable.read(parcel, identityMap);
      identityMap .put(identity, horario);
      return horario;
    }
  }

}
