/*
 * Contract between the map screen's view and presenter: the presenter fetches times for chosen
 * lines and branches and nearby-station data, and reports back only through the three View
 * callbacks.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalDetalle;

import java.util.List;

public interface Mapa {
    /**
     * Implemented by the map screen; mostrarError receives a ready-to-show message.
     */
    interface View {
        void mostrarTiempos(List<Horario> horarios);

        void cargarCercanas(List<CercanasResponse> cercanas);

        void mostrarError(String mensaje);

    }

    interface Presenter {

        //Obtiene tiempos para una o más líneas
        void getTiempos(Estacion origen, Estacion destino, List<LineaSimple> lineas, List<RamalDetalle> ramales, Integer cabecera, Integer servicio, Integer limit);

        /**
         * Results come back through View.cargarCercanas or View.mostrarError.
         */
        void obtenerCercanas(Estacion estacion);
    }
}
