/*
 * Searches stations by text, optional line and branch filters and one excluded station, and shows
 * the matches in a list. onCreateView binds the views, shows a loading placeholder list, gets the
 * API client from the application and reruns any saved search; search stores the criteria, turns
 * them into id arrays and enqueues the request. The callback swaps in the results adapter or shows
 * the empty layout. Taps on a result go to the host activity listener, which is set in onAttach
 * and cleared in onDetach, and onSaveInstanceState keeps the criteria across recreation.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.resultados;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.DummyAdapter;
import com.ixnoren.trenesenvivo.adapters.EstacionesAdapter;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.ui.estaciones.Estaciones;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultadosFragment extends Fragment {

    private static final String ARG_BUSCAR = "buscar";
    private static final String TEXTO = "texto";
    private static final String LINEAS = "lineas";
    private static final String RAMALES = "ramales";

    /**
     * Criteria of the last search: saved in onSaveInstanceState and read back in onCreateView so a
     * recreated view repeats the same query.
     */
    String texto;
    List<LineaSimple> lineas;
    List<RamalDetalle> ramales;
    Estacion exclude;
    /**
     * Set on the list only after a response with at least one station; until then the loading
     * placeholder adapter stays.
     */
    private EstacionesAdapter estacionesAdapter;
    private String txtBuscar;
    private Estaciones.OnFragmentInteractionListener mListener;
    private TrenesApi trenesApi;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.sin_resultados_layout) View sinResultados;

    public ResultadosFragment() {
        // Required empty public constructor
    }

    /**
     * The text is stored under ARG_BUSCAR and read back into txtBuscar in onCreate.
     */
    public static ResultadosFragment newInstance(String buscar) {
        ResultadosFragment fragment = new ResultadosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BUSCAR, buscar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            txtBuscar = getArguments().getString(ARG_BUSCAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resultados, container, false);

        ButterKnife.bind(this, view);

        // Create adapter.
        estacionesAdapter = new EstacionesAdapter();
        // The listener is null after onDetach, so taps then are ignored.
        estacionesAdapter.setOnItemClickListener(estacion -> {
            if(mListener != null)
                mListener.onEstacionSelect(estacion);
        });

        // Create layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Connect adapter to recycler view.
        DummyAdapter dummyAdapter = new DummyAdapter(R.layout.list_item_estacion_loading, 10);
        recyclerView.setAdapter(dummyAdapter);

        // Until this assignment, search only records criteria, so any search made before the view
        // exists is sent from the branches below.
        trenesApi = ((TrenesApplication) getActivity().getApplication()).getServicesComponent().getTrenesApi();

        sinResultados.setVisibility(View.GONE);

        // Each key exists only if that value was non-null when saved, so missing ones keep their
        // field values; search still runs even when no text was saved.
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey(TEXTO)) texto = savedInstanceState.getString(TEXTO);
            if(savedInstanceState.containsKey(LINEAS)) lineas = Parcels.unwrap(savedInstanceState.getParcelable(LINEAS));
            if(savedInstanceState.containsKey(RAMALES)) ramales = Parcels.unwrap(savedInstanceState.getParcelable(RAMALES));
            // This literal key must match the one written in onSaveInstanceState.
            if(savedInstanceState.containsKey("exclude")) exclude = Parcels.unwrap(savedInstanceState.getParcelable("exclude"));
            search(texto, lineas, ramales, exclude);
        } else if (texto != null) {
            search(texto, lineas, ramales, exclude);
        }


        return view;
    }

    public void search(String texto, List<LineaSimple> lineas, List<RamalDetalle> ramales, Estacion exclude) {
        this.texto = texto;
        this.lineas = lineas;
        this.ramales = ramales;
        this.exclude = exclude;

        RetrofitArray<Integer> lineasIds = new RetrofitArray<>();
        RetrofitArray<Integer> ramalesIds = new RetrofitArray<>();
        RetrofitArray<Integer> excludeIds = new RetrofitArray<>();
        // A null list leaves its id array empty; for example lines with ids 3 and 7 give [3, 7].
        if(lineas != null) for(LineaSimple linea : lineas)
            lineasIds.add(linea.getId());
        if(ramales != null) for(RamalDetalle ramal : ramales)
            ramalesIds.add(ramal.getId());
        // At most one station is excluded, so excludeIds holds zero or one id.
        if(exclude != null)
            excludeIds.add(exclude.getId());

        // A call made before onCreateView records the criteria, and onCreateView sends them.
        if(trenesApi == null) return;

        trenesApi.buscarEstaciones(texto, lineasIds, ramalesIds, excludeIds, 25, null).enqueue(new Callback<PaginationContainer<Estacion>>() {
            @Override
            public void onResponse(@NonNull Call<PaginationContainer<Estacion>> call, @NonNull Response<PaginationContainer<Estacion>> response) {
                // An unsuccessful response changes nothing, leaving the loading placeholder
                // visible.
                if(response.isSuccessful()) {
                    // For example three stations show the list with them, while zero hide the list
                    // and show the empty layout.
                    if(response.body().results.size() > 0) {
                        sinResultados.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(estacionesAdapter);
                        estacionesAdapter.setData(response.body().results);
                    } else {
                        sinResultados.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaginationContainer<Estacion>> call, @NonNull Throwable t) {
                // Failure only hides the empty layout; the list keeps whichever adapter it had.
                sinResultados.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails with a RuntimeException.
        if(context instanceof Estaciones.OnFragmentInteractionListener) {
            mListener = (Estaciones.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only non-null criteria are written, matching the containsKey checks on restore.
        if(texto != null) outState.putString(TEXTO, texto);
        if(lineas != null) outState.putParcelable(LINEAS, Parcels.wrap(lineas));
        if(ramales != null) outState.putParcelable(RAMALES, Parcels.wrap(ramales));
        if(exclude != null) outState.putParcelable("exclude", Parcels.wrap(exclude));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
