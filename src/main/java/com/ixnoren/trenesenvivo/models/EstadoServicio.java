/*
 * Parceler model carrying a single string, nombre, read through its getter.
 */
package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

@Parcel
public class EstadoServicio {
    String nombre;

    public String getNombre() {
        return nombre;
    }
}
