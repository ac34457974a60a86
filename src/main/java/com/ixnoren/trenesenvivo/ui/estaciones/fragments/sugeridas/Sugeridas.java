/*
 * Contract between the suggested-stations screen and its presenter: the presenter takes line,
 * branch and excluded-station filters and loads nearby and recent stations, and the view receives
 * either the lists or one of the empty, location-off, missing-permission or error callbacks.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalDetalle;

import java.util.List;

public interface Sugeridas {
    interface View {
        void mostrarError(String error);

        void cargarCercanas(List<CercanasResponse> cercanas);

        void cargarRecientes(List<Estacion> recientes);

        void sinCercanas();

        void sinRecientes();

        void sinUbicacionActivada();

        void sinPermisoGPS();
    }

    interface Presenter {
        void setLineas(List<LineaSimple> lineas);

        void setRamales(List<RamalDetalle> ramales);

        void setExclude(Estacion exclude);

        void cargarCercanas();

        void cargarRecientes();
    }
}
