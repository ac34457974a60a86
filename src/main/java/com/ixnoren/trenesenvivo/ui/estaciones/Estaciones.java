/*
 * Defines the stations screen contract. The View receives branch lists or an error text. The
 * Presenter loads branches and takes the lines, branches, excluded station and history entry it
 * works with. The fragment listener lets child screens report a chosen station or ask for location
 * permission and settings.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalDetalle;

import java.util.List;

public interface Estaciones {
    interface View {
        void mostrarRamales(List<RamalDetalle> ramalDetalleList);
        void mostrarError(String mensaje);
    }

    interface Presenter {
        void getRamales();
        void setLineas(List<LineaSimple> lineas);
        void setRamales(List<RamalDetalle> ramales);
        void setExclude(Estacion exclude);
        void setHistorial(Estacion estacion);
    }

    interface OnFragmentInteractionListener {
        void onEstacionSelect(Estacion estacion);
        void requestPermission();
        void requestActivarUbicacion();
    }
}
