/*
 * Fetches timetable rows for a station screen from the trains API and passes them to the view.
 * getTiempos picks one of two remote calls. With no itinerary request it does a schedule lookup by
 * station and optional destination. With a request it runs an itinerary search built from the
 * request's origin, destination, UTC time and search type. Both calls run asynchronously through
 * Retrofit's enqueue, and both callbacks end the same way: the result list goes to
 * view.showHorario, and a missing body or a failed call goes to view.showError.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.PaginationContainer;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetallePresenter implements Detalle.Presenter {

    /**
     * The only target of every callback; it is set once in the constructor and never replaced.
     */
    private Detalle.View view;
    private RequestManager requestManager;
    private TrenesApi trenesApi;

    @Inject
    public DetallePresenter(Detalle.View view, RequestManager requestManager, TrenesApi trenesApi) {
        this.view = view;
        this.requestManager = requestManager;
        this.trenesApi = trenesApi;
    }

    @Override
    public void getTiempos(Estacion estacion, Estacion destino, int servicio, BuscarItinerarioRequest itinerarioRequest) {
        if (itinerarioRequest == null) {
            // A null destination stays null here, so the call is made without a destination id
            // instead of failing on destino.getId().
            Integer idDestino = destino == null ? null : Integer.valueOf(destino.getId());

            // Only station, destination and servicio vary per call; the other positional arguments
            // are fixed as written.
            trenesApi.getHorarios(estacion.getId(), idDestino, null, null, null, null, servicio, 1)
                    .enqueue(new Callback<PaginationContainer<Horario>>() {
                        @Override
                        public void onResponse(Call<PaginationContainer<Horario>> call, Response<PaginationContainer<Horario>> response) {
                            // Retrofit leaves body() null for non-2xx responses, so HTTP errors
                            // reach the same showError as network failures.
                            if (response.body() != null) {
                                view.showHorario(response.body().results);
                            } else {
                                view.showError();
                            }
                        }

                        @Override
                        public void onFailure(Call<PaginationContainer<Horario>> call, Throwable t) {
                            // Reached on I/O or conversion failures; nothing is retried.
                            view.showError();
                        }
                    });
        } else {
            //Busqueda de itinerario
            trenesApi.getItinerario(itinerarioRequest.getDesde(), itinerarioRequest.getHasta(), itinerarioRequest.toISO8601UTC(), itinerarioRequest.getTipoBusqueda(), servicio, null).
                    enqueue(new Callback<PaginationContainer<Horario>>() {
                        @Override
                        public void onResponse(Call<PaginationContainer<Horario>> call, Response<PaginationContainer<Horario>> response) {
                            // Handled exactly like the schedule branch. The request's time goes to
                            // the API as an ISO-8601 UTC string, and the last argument is left
                            // null.
                            if (response.body() != null) {
                                view.showHorario(response.body().results);
                            } else {
                                view.showError();
                            }
                        }

                        @Override
                        public void onFailure(Call<PaginationContainer<Horario>> call, Throwable t) {
                            view.showError();
                        }
                    });
        }
    }

}
