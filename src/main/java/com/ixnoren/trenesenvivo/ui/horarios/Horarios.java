/*
 * Contracts for the schedules screen. View is what HorariosPresenter drives: the locating
 * indicator, errors, the nearest station, the alert panel and the GPS permission prompt. Presenter
 * takes a line filter and an excluded station before obtenerCercana() looks up the nearest
 * station. InteractionListener and RefreshListener let another component ask the screen to run
 * searches, pick a date, set colours, control refresh state and show or hide errors.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import android.support.design.widget.CoordinatorLayout;

import com.ixnoren.trenesenvivo.models.Alerta;
import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.LineaSimple;

import java.util.List;

public interface Horarios {

    interface View {

        /**
         * HorariosPresenter passes true when it starts a live location request, and false when a
         * location is handled or the search is cancelled.
         */
        void showLoadingLocalizando(Boolean requestFocus);
        /**
         * HorariosPresenter passes Snackbar.LENGTH_SHORT as the duracion of its location and
         * connection errors.
         */
        void mostrarError(String error, int duracion);
        /**
         * Receives the station of the first result of the nearby-stations search.
         */
        void cargarCercana(Estacion estacion);
        /**
         * Called only after a successful alerts response, with that response body as the list.
         */
        void expandAlertas(List<Alerta> alertas);
        void restoreAlertas();
        void requestGpsPermission();
    }

    interface Presenter {

        void setLineas(List<LineaSimple> lineas);
        void setExclude(Estacion exclude);
        void checkAlertas(Estacion origen, Estacion destino);
        /**
         * setLineas and setExclude must be called before this to take effect, because their values
         * are read when a location arrives.
         */
        void obtenerCercana();
        boolean isSearchingLocation();
        void cancelSearchingLocation();
    }

    interface InteractionListener {
        void requestProgramadas(BuscarItinerarioRequest params);
        void requestSalirAhora();

        void showSelectorFecha();
        void setupFragmentColor(int color);

        void setRefreshing(Boolean isRefreshinig);
        void setRefreshListener(RefreshListener listener);
        void mostrarError(String error, int duracion);
        void ocultarError();

        CoordinatorLayout getCoordinatorLayout();
        void setToolbarCanDrag(boolean canDrag);
    }

    interface RefreshListener {
        void onRefreshListener();
    }
}
