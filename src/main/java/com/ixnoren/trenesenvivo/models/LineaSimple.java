/*
 * Holds an id, nombre, a nullable publico flag, an EstadoOperacion and imageUrl, which
 * LineaSimple$$Parcelable sets through package access and the getters read.
 */
package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

@Parcel
public class LineaSimple {
    int id;
    String nombre;
    Boolean publico;
    EstadoOperacion estado;
    String imageUrl;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * A missing publico value counts as public, so a null restored from a parcel yields true here.
     */
    public boolean isPublico() {
        if (publico == null) return true;
        return publico;
    }

    public EstadoOperacion getEstado() {
        return estado;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
