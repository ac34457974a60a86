package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

/**
 * A service alert; ramal is null when it concerns the whole line or trip.
 */
@Parcel
public class Alerta {
    String mensaje;
    public String colorFondo;
    public RamalDetalle ramal;

    public String getMensaje() {
        return mensaje;
    }
}
