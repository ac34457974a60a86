package com.ixnoren.trenesenvivo.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The alerts of one line: its own and those of each of its ramales.
 */
public class AlertaResponse {
    public String nombre;
    public EstadoOperacion estado;
    public List<Alerta> alertas;
    List<RamalAlerta> ramales;

    public String getNombre() {
        return nombre;
    }

    public List<Alerta> getAlertas() {
        return alertas;
    }

    public List<RamalAlerta> getRamales() {
        return ramales != null ? ramales : new ArrayList<RamalAlerta>();
    }
}
