/*
 * Holds a RamalDetalle with its linea and station list; RamalDetalle$$Parcelable reads and writes
 * these package-private fields directly.
 */
package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

import java.util.List;

@Parcel
public class RamalDetalle {
    int id;
    String nombre;
    String cabeceraInicial;
    String cabeceraFinal;
    Boolean publico;
    LineaSimple linea;
    List<Estacion> estaciones;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCabeceraInicial() {
        return cabeceraInicial;
    }

    public String getCabeceraFinal() {
        return cabeceraFinal;
    }

    /**
     * A missing value counts as public, as in LineaSimple.
     */
    public boolean isPublico() {
        // Worked: a null publico gives true, Boolean.TRUE gives true and Boolean.FALSE gives
        // false, so callers never see null.
        return publico == null || publico;
    }

    public LineaSimple getLinea() {
        return linea;
    }

    public List<Estacion> getEstaciones() {
        return estaciones;
    }
}
