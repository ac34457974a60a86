package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

import java.util.List;

/**
 * A station. Also stored as JSON in Favorito by a Moshi with no Date adapter, so nothing reachable
 * from here may hold a Date.
 */
@Parcel
public class Estacion {
    int id;
    String nombre;
    Posicion posicion;
    List<RamalDetalle> ramales;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public Posicion getPosicion() {
        return posicion;
    }

    public List<RamalDetalle> getRamales() {
        return ramales;
    }
}
