package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

import java.util.Date;

/**
 * A station as a stop of one train: where a Horario starts (desde) and ends (hasta), its
 * destination, and each stop of the service.
 */
@Parcel
public class EstacionParada {
    int id;
    String nombre;
    String nombreCorto;
    Date llegada;
    Integer segundos;
    String anden;
    Float progreso;
    boolean parada;
    boolean alcanzada;
    boolean activa;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNombreCorto() {
        return nombreCorto;
    }

    public Date getLlegada() {
        return llegada;
    }

    /**
     * Seconds until the train reaches this stop.
     */
    public Integer getSegundos() {
        return segundos;
    }

    public String getAnden() {
        return anden;
    }

    public Float getProgreso() {
        return progreso;
    }

    public boolean isParada() {
        return parada;
    }

    public boolean isAlcanzada() {
        return alcanzada;
    }

    public boolean isActiva() {
        return activa;
    }
}
