package com.ixnoren.trenesenvivo.models;

import android.content.Context;

import com.ixnoren.trenesenvivo.R;

import org.parceler.Parcel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * One train of a timetable: where the trip starts (desde) and ends (hasta, null without a
 * destination), the announced departure (salida, real time only) and the train run (servicio).
 */
@Parcel
public class Horario {
    public EstacionParada desde;
    public EstacionParada hasta;
    public Salida salida;
    public Servicio servicio;

    public String getSubjectCompartir(Context context) {
        return "Tren a " + servicio.getDestino().getNombreCorto();
    }

    /**
     * For example "Tren a Tigre desde Retiro a las 14:05 hs., llega a Belgrano a las 14:20 hs.".
     */
    public String getTextoCompartir(Context context) {
        SimpleDateFormat formato = new SimpleDateFormat("HH:mm");
        formato.setTimeZone(TimeZone.getTimeZone(context.getString(R.string.timezone)));
        Date partida = salida != null && salida.getFechaHora() != null ? salida.getFechaHora() : desde.getLlegada();
        String texto = getSubjectCompartir(context) + " desde " + desde.getNombre();
        if (partida != null) texto += " a las " + formato.format(partida) + " hs.";
        if (hasta != null && hasta.getLlegada() != null)
            texto += ", llega a " + hasta.getNombre() + " a las " + formato.format(hasta.getLlegada()) + " hs.";
        return texto;
    }
}
