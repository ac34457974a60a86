/*
 * Defines the two sides of the trip detail screen. The presenter's getTiempos asks for times
 * between two stations for one service, and the view gets back either a list of Horario through
 * showHorario or a showError.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Horario;

import java.util.List;

/**
 * Contract between the trip detail screen and its presenter.
 */
public interface Detalle {

    interface View {
        void showHorario(List<Horario> horarios);
        void showError();
    }

    interface Presenter {
        void getTiempos(Estacion estacion, Estacion destino, int servicio, BuscarItinerarioRequest itinerarioRequest);
    }
}
