package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

/**
 * Id 1 is the normal service; any other id is a faster one.
 */
@Parcel
public class TipoServicio {
    int id;
    String nombre;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }
}
