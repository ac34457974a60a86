/*
 * Parceler model with two strings, mensaje and color, exposed only through getters.
 */
package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

@Parcel
public class EstadoOperacion {
    String mensaje;
    String color;

    public String getMensaje() {
        return mensaje;
    }

    public String getColor() {
        return color;
    }
}
