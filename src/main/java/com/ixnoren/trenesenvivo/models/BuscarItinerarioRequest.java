package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A scheduled search: trains between two station ids that leave after ("partida") or arrive
 * before ("llegada") fechaHora.
 */
@Parcel
public class BuscarItinerarioRequest {
    public Integer desde;
    public Integer hasta;
    String tipoBusqueda;
    Date fechaHora;

    public BuscarItinerarioRequest() {
    }

    public Integer getDesde() {
        return desde;
    }

    public Integer getHasta() {
        return hasta;
    }

    public String getTipoBusqueda() {
        return tipoBusqueda;
    }

    public void setTipoBusqueda(String tipoBusqueda) {
        this.tipoBusqueda = tipoBusqueda;
    }

    public Date getFechaHora() {
        return fechaHora;
    }

    public void setFechaHora(Date fechaHora) {
        this.fechaHora = fechaHora;
    }

    /**
     * fechaHora in UTC, e.g. "2019-05-01T17:05:00Z"; null when no date is set.
     */
    public String toISO8601UTC() {
        if (fechaHora == null) return null;
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        formato.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formato.format(fechaHora);
    }

    /**
     * For example "Llegada: 01/05 14:05 hs." in the device's time zone.
     */
    public String getDescripcion() {
        String tipo = "llegada".equals(tipoBusqueda) ? "Llegada" : "Salida";
        if (fechaHora == null) return tipo;
        return tipo + ": " + new SimpleDateFormat("dd/MM HH:mm", Locale.US).format(fechaHora) + " hs.";
    }
}
