/*
 * Contract for the travel-times screen: the presenter receives origin and destination stations,
 * the chosen lines and a search request, and the view shows results either as a flat list of
 * Horario, as groups, or as an error text.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Group;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;

import java.util.List;

public interface Tiempos {
    interface Presenter {

        void getTiempos(
                Estacion estacionOrigen,
                Estacion estacionDestino,
                List<LineaSimple> lineas,
                BuscarItinerarioRequest buscarItinerarioRequest);

    }

    interface View {

        void mostrarTiempos(List<Horario> horarios);

        void mostrarError(String error);

        void mostrarGrupos(List<Group<Horario>> grupoTiempos);
    }
}
