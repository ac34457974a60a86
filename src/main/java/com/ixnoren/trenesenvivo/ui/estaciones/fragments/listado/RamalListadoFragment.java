/*
 * Shows the stations of one branch as a selectable list. newInstance stores the branch id and an
 * optional excluded station id in the arguments, and onCreate reads them back. onCreateView shows
 * placeholder rows while it fetches that branch through the application's API client, then swaps
 * in the station adapter. Taps go to the host activity, which must implement the listener checked
 * in onAttach; that reference is cleared in onDetach.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.listado;

import android.content.Context;
import android.os.Bundle;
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
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.ui.estaciones.Estaciones;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RamalListadoFragment extends Fragment {

    private static final String ARG_RAMAL = "ramal";
    private static final String ARG_EXCLUDE = "exclude";

    /**
     * Both ids come from the arguments. getInt yields 0 for a missing key, so excludeId is 0
     * rather than null when no station was excluded.
     */
    private Integer ramalId;
    private Integer excludeId;
    private Estaciones.OnFragmentInteractionListener mListener;

    private EstacionesAdapter estacionesAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public RamalListadoFragment() {
    }

    /**
     * Only ids go into the arguments, so the fragment can be rebuilt from the bundle. ramal must
     * not be null.
     */
    public static RamalListadoFragment newInstance(RamalDetalle ramal, Estacion excludeEstacion) {
        RamalListadoFragment fragment = new RamalListadoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RAMAL, ramal.getId());
        if (excludeEstacion != null) {
            args.putInt(ARG_EXCLUDE, excludeEstacion.getId());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ramalId = getArguments().getInt(ARG_RAMAL);
            excludeId = getArguments().getInt(ARG_EXCLUDE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_estacion_listado, container, false);
        ButterKnife.bind(this, view);

        estacionesAdapter = new EstacionesAdapter();
        estacionesAdapter.setOnItemClickListener(new EstacionesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Estacion estacion) {
                if (mListener != null) {
                    mListener.onEstacionSelect(estacion);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Ten rows of the loading layout fill the list until a response replaces the adapter.
        DummyAdapter dummyAdapter = new DummyAdapter(R.layout.list_item_estacion_loading, 10);
        recyclerView.setAdapter(dummyAdapter);

        // The request goes directly through the API client from the application's services
        // component, not through the presenter.
        ServicesComponent component = ((TrenesApplication) getActivity().getApplication()).getServicesComponent();

        RetrofitArray<Integer> idsRamales = new RetrofitArray<>();
        idsRamales.add(ramalId);

        // Only this branch's id is sent, with no line filter or field selection, and only the
        // first result is used.
        Call<PaginationContainer<RamalDetalle>> call = component.getTrenesApi().getRamales(idsRamales, null, 1, null);
        call.enqueue(new Callback<PaginationContainer<RamalDetalle>>() {
            @Override
            public void onResponse(Call<PaginationContainer<RamalDetalle>> call, Response<PaginationContainer<RamalDetalle>> response) {
                // An unsuccessful response or an empty result leaves the placeholder rows in
                // place.
                if (response.isSuccessful() && response.body().results.size() > 0) {
                    RamalDetalle ramal = response.body().results.get(0);

                    List<Estacion> estaciones = new ArrayList<>();
                    // When excludeId is null or the branch has no stations, the adapter gets an
                    // empty list. Otherwise it gets every station whose id differs from excludeId.
                    if (excludeId != null && ramal.getEstaciones() != null) {
                        for (Estacion estacion: ramal.getEstaciones()) {
                            if (estacion.getId() != excludeId) {
                                estaciones.add(estacion);
                            }
                        }
                    }
                    estacionesAdapter.setData(estaciones);

                    recyclerView.setAdapter(estacionesAdapter);
                }
            }

            @Override
            public void onFailure(Call<PaginationContainer<RamalDetalle>> call, Throwable t) {

            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context throws at
        // once.
        if (context instanceof Estaciones.OnFragmentInteractionListener) {
            mListener = (Estaciones.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener lets the click handler's null check drop taps that arrive after
        // detach.
        mListener = null;
    }
}
