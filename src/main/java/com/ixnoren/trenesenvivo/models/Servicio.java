/*
 * Holds one train run as a value that Parceler can carry between screens: its id, train label,
 * live flag, direction, line detail, service type, consist, last terminal, destination stop and
 * ordered list of stops. It only has getters; the fields are package-private, so nothing outside
 * the package can change them.
 */
package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

import java.util.List;

/**
 * One train run of a ramal.
 */
@Parcel
public class Servicio {
    int id;
    String tren;
    boolean realtime;
    /**
     * Boxed, so a run can have no direction as well as true or false, and a caller must check for
     * null before unboxing it.
     */
    Boolean ascendente;
    RamalDetalle ramal;
    TipoServicio tipoServicio;
    Formacion formacion;
    Estacion cabeceraFinal;
    EstacionParada destino;
    List<EstacionParada> estaciones;

    public int getId() {
        return id;
    }

    public String getTren() {
        return tren;
    }

    public boolean isRealTime() {
        return realtime;
    }

    public Boolean getAscendente() {
        return ascendente;
    }

    public RamalDetalle getRamal() {
        return ramal;
    }

    public TipoServicio getTipoServicio() {
        return tipoServicio;
    }

    public Formacion getFormacion() {
        return formacion;
    }

    public Estacion getCabeceraFinal() {
        return cabeceraFinal;
    }

    public EstacionParada getDestino() {
        return destino;
    }

    public List<EstacionParada> getEstaciones() {
        return estaciones;
    }
}
