/*
 * Read-only pairing of a distance with an Estacion; it has no setters.
 */
package com.ixnoren.trenesenvivo.models;

public class CercanasResponse {

    double distancia;
    Estacion estacion;


    public double getDistancia() {
        return distancia;
    }

    public Estacion getEstacion() {
        return estacion;
    }
}
