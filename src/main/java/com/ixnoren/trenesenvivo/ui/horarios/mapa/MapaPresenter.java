/*
 * Fetches timetables and nearby stations for the map screen through TrenesApi and reports them to
 * Mapa.View. getTiempos turns the caller's station, line, branch and head filters into Retrofit
 * query arrays and enqueues one asynchronous timetable request. obtenerCercanas does the same for
 * the stations near a given one. Both results arrive in Retrofit callbacks that call the view
 * directly, so the view must still be able to take them when a response lands.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapaPresenter implements Mapa.Presenter {

    private Mapa.View view;
    private RequestManager requestManager;
    private TrenesApi trenesApi;

    /**
     * Passed as the fields argument of getHorarios, this names origin and destination stop data,
     * the departure and service details including formacion position.
     */
    private static final String FIELDS_WITH_POSITION = "results(desde(id,nombreCorto,llegada,segundos,anden),hasta(id,nombreCorto,llegada,segundos,anden),salida,servicio(id,ramal,tren,formacion(id,posicion),ascendente,realtime,tipoServicio,destino(nombreCorto)))";

    @Inject
    public MapaPresenter(Mapa.View view, RequestManager requestManager, TrenesApi trenesApi) {
        this.view = view;
        this.requestManager = requestManager;
        this.trenesApi = trenesApi;
    }

    @Override
    public void getTiempos(Estacion estacionDesde, Estacion estacionHasta, List<LineaSimple> lineas, List<RamalDetalle> ramales, Integer cabecera, Integer servicio, Integer limit) {
        // A null lineas list leaves lineasFinal empty, and null entries inside it are skipped.
        final RetrofitArray<Integer> lineasFinal = new RetrofitArray<>();
        RetrofitArray<Integer> ramalesFinal = new RetrofitArray<>();
        RetrofitArray<Integer> cabeceras = new RetrofitArray<>();

        if (lineas != null) {
            for (LineaSimple linea : lineas) {
                if (linea != null)
                    lineasFinal.add(linea.getId());
            }
        }

        // Unlike lineas, ramales must hold no null entries, since each entry is dereferenced.
        if (ramales != null) {
            for (RamalDetalle ramal : ramales)
                ramalesFinal.add(ramal.getId());
        }

        // Zero and null both mean no cabecera filter, leaving the array empty.
        if (cabecera != null && cabecera != 0)
            cabeceras.add(cabecera);

        // servicio must be non-null because it is unboxed here; zero becomes null so Retrofit
        // leaves the parameter out.
        if (servicio == 0)
            servicio = null;

        // Without estacionHasta, destinoId stays null, so the destination is left out the same way
        // as servicio above.
        Integer destinoId = null;
        if (estacionHasta != null)
            destinoId = estacionHasta.getId();

        // estacionDesde is dereferenced unconditionally, so it must not be null; limit is passed
        // through unchanged, null included.
        Call<PaginationContainer<Horario>> call = trenesApi.getHorarios(estacionDesde.getId(), destinoId, FIELDS_WITH_POSITION, lineasFinal, ramalesFinal, cabeceras, servicio, limit);
        call.enqueue(new Callback<PaginationContainer<Horario>>() {
            @Override
            public void onResponse(Call<PaginationContainer<Horario>> call, Response<PaginationContainer<Horario>> response) {
                // A response with no body, such as one with an HTTP error status, shows the same
                // message as a network failure.
                if (response.body() != null)
                    view.mostrarTiempos(response.body().results);
                else
                    view.mostrarError("No pudimos obtener los horarios en este momento");
            }

            @Override
            public void onFailure(Call<PaginationContainer<Horario>> call, Throwable t) {
                view.mostrarError("No pudimos obtener los horarios en este momento");
            }
        });
    }

    @Override
    public void obtenerCercanas(Estacion estacion) {
        // The station itself is excluded so that it is not reported as its own neighbour.
        RetrofitArray excluidas = new RetrofitArray<Integer>();
        excluidas.add(estacion.getId());

        RetrofitArray<Integer> ramales = new RetrofitArray<>();
        // getRamales must be non-null; null entries in it are skipped.
        for (RamalDetalle ramal : estacion.getRamales()) {
            if (ramal != null)
                ramales.add(ramal.getId());
        }

        // estacion must have a position; the request runs asynchronously and its results go to
        // cargarCercanas.
        Call<PaginationContainer<CercanasResponse>> call = trenesApi.buscarCercanas(estacion.getPosicion().getLat(), estacion.getPosicion().getLon(), null, 100, null, ramales, excluidas, null, null);
        call.enqueue(new Callback<PaginationContainer<CercanasResponse>>() {
            @Override
            public void onResponse(Call<PaginationContainer<CercanasResponse>> call, Response<PaginationContainer<CercanasResponse>> response) {
                // A missing body is ignored, so the view hears only about responses that carry
                // results.
                if (response.body() != null)
                    view.cargarCercanas(response.body().results);
            }

            // Network failures are not reported to the view.
            @Override
            public void onFailure(Call<PaginationContainer<CercanasResponse>> call, Throwable t) {

            }
        });
    }
}
