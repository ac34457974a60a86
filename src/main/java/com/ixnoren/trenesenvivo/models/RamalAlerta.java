/*
 * Holds cabeceraInicial, cabeceraFinal and a list of Alerta; only alertas is public, and the two
 * strings are read through getters.
 */
package com.ixnoren.trenesenvivo.models;

import java.util.List;

public class RamalAlerta {
    String cabeceraInicial;
    String cabeceraFinal;
    public List<Alerta> alertas;

    public String getCabeceraInicial() {
        return cabeceraInicial;
    }

    public String getCabeceraFinal() {
        return cabeceraFinal;
    }

    public List<Alerta> getAlertas() {
        return alertas;
    }
}
