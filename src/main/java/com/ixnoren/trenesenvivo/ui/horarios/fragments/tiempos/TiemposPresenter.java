/*
 * Loads train timetables from the injected API and hands the results, or a fixed error message, to
 * the view. getTiempos takes one of three paths: a saved search request runs an itinerary query;
 * otherwise the selected line ids filter either departures grouped for the origin alone, or times
 * between origin and destination. Each query runs asynchronously through Retrofit's enqueue, and
 * the view is reached only from the callbacks. The presenter keeps no state between calls besides
 * its injected collaborators.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Group;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TiemposPresenter implements Tiempos.Presenter {

    /**
     * Projection sent with getGroups: it wraps the per-departure fields in
     * results(name,results(...)), so each group carries a name and its own list, and it adds
     * cabeceraFinal(id) to servicio, which FIELDS does not request.
     */
    private static final String FIELDS_GROUPS = "results(name,results(" +
            "desde(id,nombreCorto,llegada,segundos,anden)," +
            "hasta(id,nombreCorto,llegada,segundos,anden),salida," +
            "servicio(id,ramal,tren,formacion(id),cabeceraFinal(id),realtime,tipoServicio,destino(nombreCorto))))";

    /**
     * Flat projection shared by the station-to-station and itinerary queries, so both return
     * Horario lists with the same fields.
     */
    public static final String FIELDS = "results(" +
            "desde(id,nombreCorto,llegada,segundos,anden)," +
            "hasta(id,nombreCorto,llegada,segundos,anden),salida," +
            "servicio(id,ramal,tren,formacion(id),realtime,tipoServicio,destino(nombreCorto)))";

    private RequestManager requestManager;
    private Tiempos.View view;
    private TrenesApi trenesApi;


    /**
     * Dagger calls this constructor through TiemposPresenter_Factory, so a new parameter here
     * means regenerating that factory.
     */
    @Inject
    public TiemposPresenter(Tiempos.View view, RequestManager requestManager, TrenesApi trenesApi) {
        super();
        this.view = view;
        this.requestManager = requestManager;
        this.trenesApi = trenesApi;
    }

    /**
     * Precondition: when request is null, origen must be non-null because its id is read
     * unconditionally; destino may be null, and it chooses between the grouped and the paired
     * query.
     */
    @Override
    public void getTiempos(Estacion origen, Estacion destino, List<LineaSimple> lineas, BuscarItinerarioRequest request) {

        // A non-null request wins outright: origen, destino and lineas are then ignored, even if
        // all are set.
        if (request == null) {
            // Builds the line filter from ids; a null list or null entries add nothing, so the
            // filter can go out empty, e.g. lines [A, null, B] give two ids.
            RetrofitArray<Integer> lineasSeleccionadas = new RetrofitArray<>();
            if (lineas != null) {
                for (LineaSimple linea : lineas) {
                    if (linea != null) {
                        lineasSeleccionadas.add(linea.getId());
                    }
                }
            }
            //Tiempos
            if (destino == null) {
                // No destination means a grouped listing of departures from the origin, rendered
                // through mostrarGrupos instead of mostrarTiempos.
                trenesApi.getGroups(origen.getId(), FIELDS_GROUPS, lineasSeleccionadas).enqueue(new Callback<PaginationContainer<Group<Horario>>>() {
                    @Override
                    public void onResponse(Call<PaginationContainer<Group<Horario>>> call, Response<PaginationContainer<Group<Horario>>> response) {
                        // Retrofit leaves body() null for non-2xx replies, so HTTP errors reach
                        // this branch, while network or parsing errors go to onFailure.
                        if (response.body() != null) {
                            view.mostrarGrupos(response.body().getResults());
                        } else {
                            view.mostrarError("No pudimos obtener los horarios en este momento");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaginationContainer<Group<Horario>>> call, Throwable t) {
                        view.mostrarError("No pudimos obtener los horarios en este momento");
                    }
                });
            } else {
                // With a destination, the four trailing arguments are passed as null, so only
                // stations, fields and the line filter shape the query.
                trenesApi.getHorarios(origen.getId(), destino.getId(), FIELDS, lineasSeleccionadas, null, null, null, null).enqueue(new Callback<PaginationContainer<Horario>>() {
                    @Override
                    public void onResponse(Call<PaginationContainer<Horario>> call, Response<PaginationContainer<Horario>> response) {
                        if (response.body() != null) {
                            view.mostrarTiempos(response.body().results);
                        } else {
                            view.mostrarError("No pudimos obtener los horarios en este momento");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaginationContainer<Horario>> call, Throwable t) {
                        view.mostrarError("No pudimos obtener los horarios en este momento");
                    }
                });
            }
        } else {
            //Itinerario
            trenesApi.getItinerario(request.getDesde(), request.getHasta(), request.toISO8601UTC(), request.getTipoBusqueda(), null, FIELDS).enqueue(new Callback<PaginationContainer<Horario>>() {
                // Itinerary results reuse FIELDS and mostrarTiempos, so the view renders them
                // exactly like station-to-station times.
                @Override
                public void onResponse(Call<PaginationContainer<Horario>> call, Response<PaginationContainer<Horario>> response) {
                    if (response.body() != null) {
                        view.mostrarTiempos(response.body().results);
                    } else {
                        view.mostrarError("No pudimos obtener los horarios en este momento.");
                    }
                }

                @Override
                public void onFailure(Call<PaginationContainer<Horario>> call, Throwable t) {
                    view.mostrarError("No pudimos obtener los horarios en este momento.");
                }
            });
        }
    }
}
