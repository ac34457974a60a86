/*
 * Holds the station screen's filters and history. Lines and branches passed in are reduced to the
 * ids of their public entries, and a station to exclude is remembered. getRamales sends the
 * exclusion and line ids in an asynchronous branch request and hands the result to the view.
 * setHistorial records a visited station in the object store and trims older entries. The filter
 * setters must run before getRamales for their values to be sent.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import android.content.Context;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.EstacionLog;
import com.ixnoren.trenesenvivo.models.EstacionLog_;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EstacionesPresenter implements Estaciones.Presenter {

    /**
     * Field selection sent with the branch query, asking only for id, nombre, cabeceraInicial and
     * cabeceraFinal inside results.
     */
    private static final String FIELDS_RAMALES = "results(id,nombre,cabeceraInicial,cabeceraFinal)";
    /**
     * Number of newest history entries that limpiarHistorial keeps.
     */
    private static final long CANTIDAD_HISTORIAL = 30;

    private Estaciones.View view;
    private TrenesApi trenesApi;
    private Context context;
    private BoxStore boxStore;

    private RetrofitArray<Integer> lineasIds;
    private RetrofitArray<Integer> ramalIds;
    private RetrofitArray<Integer> excludeIds;
    private Estacion exclude;

    @Inject
    public EstacionesPresenter(Estaciones.View view, TrenesApi trenesApi, BoxStore boxStore, Context context) {
        this.view = view;
        this.context = context;
        this.trenesApi = trenesApi;
        this.boxStore = boxStore;
    }

    @Override
    public void setLineas(List<LineaSimple> lineas) {
        // A null or empty list leaves the previous ids in place, and these stay null until a
        // non-empty list arrives. Null entries and non-public lines are skipped, so the result may
        // be empty.
        if (lineas != null && lineas.size() > 0) {
            lineasIds = new RetrofitArray<>();
            for (LineaSimple linea : lineas) {
                if (linea != null && linea.isPublico()) {
                    lineasIds.add(linea.getId());
                }
            }
        }
    }

    @Override
    public void setRamales(List<RamalDetalle> ramales) {
        if (ramales != null && ramales.size() > 0) {
            ramalIds = new RetrofitArray<>();
            for (RamalDetalle ramal : ramales) {
                if (ramal != null && ramal.isPublico()) {
                    ramalIds.add(ramal.getId());
                }
            }
        }
    }

    @Override
    public void setExclude(Estacion exclude) {
        if (exclude != null) {
            excludeIds = new RetrofitArray<>();
            excludeIds.add(exclude.getId());
        }
        this.exclude = exclude;
    }

    @Override
    public void getRamales() {
        // Collects the ids of the excluded station's branches; with no excluded station an empty
        // array is sent.
        RetrofitArray<Integer> ramalExcludeIds = new RetrofitArray<>();
        if (exclude != null && exclude.getRamales() != null) {
            for (RamalDetalle ramal: exclude.getRamales()) {
                ramalExcludeIds.add(ramal.getId());
            }
        }

        Call<PaginationContainer<RamalDetalle>> call = trenesApi.getRamales(ramalExcludeIds, lineasIds, 30, FIELDS_RAMALES);
        call.enqueue(new Callback<PaginationContainer<RamalDetalle>>() {
            @Override
            public void onResponse(Call<PaginationContainer<RamalDetalle>> call, Response<PaginationContainer<RamalDetalle>> response) {
                // Non-successful HTTP responses also arrive here and produce no view call; only
                // failures to get any response reach onFailure.
                if (response.isSuccessful()) {
                    List<RamalDetalle> ramales = response.body().results;
                    view.mostrarRamales(ramales);
                }
            }

            @Override
            public void onFailure(Call<PaginationContainer<RamalDetalle>> call, Throwable t) {
                view.mostrarError(context.getString(R.string.error_conexion));
            }
        });
    }

    @Override
    public void setHistorial(Estacion estacion) {
        // Trimming happens before the insert, so 30 or 31 entries can remain afterwards. Example:
        // with ids 1 to 40 stored, ids 11 to 40 are kept. If this station's log is among them it
        // is removed, and then the new log is added.
        limpiarHistorial();

        // Deleting the station's earlier log first keeps at most one log per station.
        boxStore
                .boxFor(EstacionLog.class)
                .query()
                .equal(EstacionLog_.estacionId, estacion.getId())
                .build()
                .remove();

        EstacionLog estacionLog = new EstacionLog();
        estacionLog.estacionId = estacion.getId();

        boxStore
                .boxFor(EstacionLog.class)
                .put(estacionLog);
    }

    private void limpiarHistorial() {
        // Sorting ids in descending order and taking offset 0 with limit CANTIDAD_HISTORIAL yields
        // the 30 highest ids. With 30 entries or fewer, every id is kept and nothing is removed.
        long[] idsMantener = boxStore.boxFor(EstacionLog.class).query().order(EstacionLog_.__ID_PROPERTY, QueryBuilder.DESCENDING).build().findIds(0, CANTIDAD_HISTORIAL);
        boxStore
                .boxFor(EstacionLog.class)
                .query()
                .notIn(EstacionLog_.__ID_PROPERTY, idsMantener)
                .build()
                .remove();
    }
}
