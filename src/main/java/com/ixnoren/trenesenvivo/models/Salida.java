/*
 * Holds a departure time, platform and EstadoServicio; Horario.getTextoCompartir prefers this
 * fechaHora over desde's arrival when it is set.
 */
package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

import java.util.Date;

/**
 * The announced departure of a real-time train.
 */
@Parcel
public class Salida {
    Date fechaHora;
    String anden;
    EstadoServicio estado;

    public Date getFechaHora() {
        return fechaHora;
    }

    public String getAnden() {
        return anden;
    }

    public EstadoServicio getEstado() {
        return estado;
    }
}
