/*
 * Holds a Posicion, a nullable Float progreso and a nullable Integer id, which
 * Formacion$$Parcelable sets directly through package access; the getters only read them.
 */
package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

@Parcel()
public class Formacion {
    Posicion posicion;

    Float progreso;

    Integer id;

    public Integer getId() {
        return id;
    }

    public Posicion getPosicion() {
        return posicion;
    }

    public Float getProgreso() {
        return progreso;
    }
}
