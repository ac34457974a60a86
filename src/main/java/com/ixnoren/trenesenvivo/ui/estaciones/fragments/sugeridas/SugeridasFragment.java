/*
 * Shows suggested stations in two lists, recent and nearby, plus three message panels for missing
 * location permission, location turned off and no nearby results. onCreateView builds the
 * sections, injects the presenter, passes it the filters stored by setData and asks it to load
 * both lists. Until a presenter callback arrives, a second recycler with a loading section is
 * shown instead of the real list. Each callback posts its work to the UI thread with
 * runOnUiThread, changes which sections are visible and refreshes the whole adapter. Station
 * clicks and panel buttons are forwarded to the hosting activity.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.EstacionesAdapter;
import com.ixnoren.trenesenvivo.adapters.sections.EstacionesLoadingSection;
import com.ixnoren.trenesenvivo.adapters.sections.EstacionesSection;
import com.ixnoren.trenesenvivo.adapters.sections.SinGPSSection;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.ui.estaciones.Estaciones;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.objectbox.BoxStore;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SugeridasFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SugeridasFragment extends Fragment implements Sugeridas.View {

	private static final String TAG = "SugeridasFragment";
	/**
	 * Bundle key under which ramalDetalleList is written in onSaveInstanceState.
	 */
	private static final String RAMALES = "ramales";
	/**
	 * Adapter of the main list; the order in which onCreateView adds sections to it is the order
	 * in which they are displayed.
	 */
	SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.recycler_loading)
	RecyclerView recyclerLoading;
	/**
	 * Set in onAttach and cleared in onDetach; the click handlers built in onCreateView
	 * dereference it, so they rely on the fragment still being attached.
	 */
	private Estaciones.OnFragmentInteractionListener mListener;

	EstacionesSection cercanasSection;
	EstacionesSection recientesSection;
	/**
	 * Three message panels, each with its own layout: the permission panel's button asks the host
	 * for permission, the disabled-location panel's button asks the host to turn location on, and
	 * the no-nearby panel has no click listener.
	 */
	SinGPSSection sinGPSSection;
	SinGPSSection activarUbicacionSection;
	SinGPSSection sinCercanasSection;

	private BoxStore boxStore;
	List<RamalDetalle> ramalDetalleList;
	private TrenesApi trenesApi;
	@Inject
	SugeridasPresenter presenter;
	/**
	 * Filters read only in onCreateView; a null value leaves the matching presenter filter unset.
	 */
	List<LineaSimple> lineas;
	List<RamalDetalle> ramales;
	Estacion exclude;

	public SugeridasFragment() {
		// Required empty public constructor
	}

	/**
	 * Has an effect only when called before onCreateView, because that is the only place these
	 * fields are handed to the presenter.
	 */
	public void setData(List<LineaSimple> lineas, List<RamalDetalle> ramales, Estacion exclude) {
		this.lineas = lineas;
		this.ramales = ramales;
		this.exclude = exclude;
	}

	/**
	 * The argument bundle stays empty; the filters arrive through setData instead.
	 */
	public static SugeridasFragment newInstance() {
		SugeridasFragment fragment = new SugeridasFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * This list is used only to write the saved instance state.
	 */
	public void setRamales(List<RamalDetalle> ramales) {
		this.ramalDetalleList = ramales;
	}

	/**
	 * Hides the enable-location panel and redraws it before asking the presenter to retry. Each
	 * null check lets this run before onCreateView has built the sections or injected the
	 * presenter; in that case that step is skipped.
	 */
	public void reloadCercanas() {
		if (activarUbicacionSection != null) {
			activarUbicacionSection.setVisible(false);
		}
		if (sectionedRecyclerViewAdapter != null) {
			sectionedRecyclerViewAdapter.notifyDataSetChanged();
		}
		if (presenter != null) {
			presenter.cargarCercanas();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_sugeridas, container, false);
		ButterKnife.bind(this, view);

		// The same component supplies the presenter's dependencies through Dagger and the API
		// client and box store fields set below.
		ServicesComponent servicesComponent = ((TrenesApplication) getActivity().getApplication()).getServicesComponent();
		// Injection has to finish here, because the presenter is used further down in this method.
		DaggerSugeridasComponent.builder()
				.servicesComponent(servicesComponent)
				.sugeridasModule(new SugeridasModule(this))
				.activityModule(new ActivityModule(getActivity()))
				.build()
				.inject(this);

		// With no item animator, the updates below redraw rows without change animations.
		recyclerView.setItemAnimator(null);

		sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();

		this.trenesApi = servicesComponent.getTrenesApi();
		this.boxStore = servicesComponent.getBoxStore();

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(sectionedRecyclerViewAdapter);

		// A separate adapter with a single loading section, shown while the real list is hidden;
		// every view callback except an empty cargarCercanas or cargarRecientes swaps the two
		// lists.
		SectionedRecyclerViewAdapter sectionedRecyclerViewAdapterLoading = new SectionedRecyclerViewAdapter();
		recyclerLoading.setLayoutManager(new LinearLayoutManager(getContext()));
		sectionedRecyclerViewAdapterLoading.addSection(new EstacionesLoadingSection(getContext(), 10));
		recyclerLoading.setAdapter(sectionedRecyclerViewAdapterLoading);
		recyclerLoading.setVisibility(View.VISIBLE);

		recientesSection = new EstacionesSection(
				getContext(),
				getContext().getString(R.string.txt_estaciones_recientes)
		);
		cercanasSection = new EstacionesSection(
				getContext(),
				getContext().getString(R.string.txt_estaciones_cercanas)
		);
		sinGPSSection = new SinGPSSection(R.layout.layout_sin_permisos_gps);
		activarUbicacionSection = new SinGPSSection(R.layout.layout_gps_disabled);
		sinCercanasSection = new SinGPSSection(R.layout.layout_sin_cercanas_gps);
		sinGPSSection.setOnItemClickListener(new SinGPSSection.OnItemClickListener() {
			@Override
			public void onButtonPermissionClick() {
				mListener.requestPermission();
			}
		});
		activarUbicacionSection.setOnItemClickListener(new SinGPSSection.OnItemClickListener() {
			@Override
			public void onButtonPermissionClick() {
				mListener.requestActivarUbicacion();
			}
		});
		// One listener shared by the recent and nearby sections, so a tap in either list reaches
		// the host the same way.
		EstacionesAdapter.OnItemClickListener onItemClickListener = new EstacionesAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Estacion estacion) {
				mListener.onEstacionSelect(estacion);
			}
		};
		recientesSection.setOnItemClickListener(onItemClickListener);
		cercanasSection.setOnItemClickListener(onItemClickListener);
		recyclerView.setVisibility(View.GONE);

		// Only the nearby section starts out visible; it is still unseen because recyclerView is
		// gone until a callback shows it.
		recientesSection.setVisible(false);
		sinGPSSection.setVisible(false);
		activarUbicacionSection.setVisible(false);
		sinCercanasSection.setVisible(false);

		// Display order: recent, nearby, then the three message panels.
		sectionedRecyclerViewAdapter.addSection(recientesSection);
		sectionedRecyclerViewAdapter.addSection(cercanasSection);
		sectionedRecyclerViewAdapter.addSection(sinGPSSection);
		sectionedRecyclerViewAdapter.addSection(activarUbicacionSection);
		sectionedRecyclerViewAdapter.addSection(sinCercanasSection);

		// The two loads run on their own, so their callbacks can arrive in any order. Each
		// callback changes only the sections it concerns.
		presenter.setLineas(lineas);
		presenter.setRamales(ramales);
		presenter.setExclude(exclude);
		presenter.cargarRecientes();
		presenter.cargarCercanas();

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that does not implement the listener fails at attach time with a
		// RuntimeException.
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
		mListener = null;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Written only when setRamales has been called with a non-null list.
		if (ramalDetalleList != null) {
			outState.putParcelable(RAMALES, Parcels.wrap(ramalDetalleList));
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void mostrarError(String mensaje) {
	}

	@Override
	public void cargarCercanas(List<CercanasResponse> cercanas) {
		// A null activity means the fragment is detached; the result is dropped.
		if (getActivity() == null) return;
		getActivity().runOnUiThread(() -> {
			// All three panels are cleared first, so a result replaces whichever message was
			// showing.
			sinGPSSection.setVisible(false);
			activarUbicacionSection.setVisible(false);
			sinCercanasSection.setVisible(false);
			// A non-empty list shows the section and swaps out the loading list. An empty list
			// only hides the section and leaves both lists' visibility as it was.
			if (cercanas.size() > 0) {
				Log.d(TAG, "Hay cercanas");
				cercanasSection.setVisible(true);
				if (cercanasSection != null) {
					recyclerView.setVisibility(View.VISIBLE);
					recyclerLoading.setVisibility(View.GONE);
					cercanasSection.setCercanas(cercanas);
				}
			} else {
				Log.d(TAG, "Sin cercanas");
				cercanasSection.setVisible(false);
			}
			// A full refresh, because the sections shown and the number of nearby rows may both
			// have changed.
			sectionedRecyclerViewAdapter.notifyDataSetChanged();
		});

	}


	@Override
	public void cargarRecientes(List<Estacion> estaciones) {
		Log.d(TAG, "Cargar recientes");
		if (getActivity() == null) return;
		getActivity().runOnUiThread(() -> {
			// Same pattern as the nearby list: a non-empty list shows the section and swaps out
			// the loading list, and an empty list just hides the section.
			if (estaciones.size() > 0) {
				Log.d(TAG, "Hay recientes");
				recientesSection.setVisible(true);
				if (recientesSection != null) {
					recyclerView.setVisibility(View.VISIBLE);
					recyclerLoading.setVisibility(View.GONE);
					recientesSection.setEstaciones(estaciones);
				}
			} else {
				Log.d(TAG, "Recientes vacio");
				recientesSection.setVisible(false);
			}
			sectionedRecyclerViewAdapter.notifyDataSetChanged();
		});

	}

	@Override
	public void sinCercanas() {
		if (getActivity() == null) return;
		getActivity().runOnUiThread(() -> {
			Log.d(TAG, "Sin cercanas");
			recyclerView.setVisibility(View.VISIBLE);
			recyclerLoading.setVisibility(View.GONE);
			sinCercanasSection.setVisible(true);
			cercanasSection.setVisible(false);
			sectionedRecyclerViewAdapter.notifyDataSetChanged();
		});

	}

	@Override
	public void sinPermisoGPS() {
		if (getActivity() == null) return;
		getActivity().runOnUiThread(() -> {
			Log.d(TAG, "Sin permiso GPS");
			recyclerView.setVisibility(View.VISIBLE);
			recyclerLoading.setVisibility(View.GONE);
			sinGPSSection.setVisible(true);
			cercanasSection.setVisible(false);
			sectionedRecyclerViewAdapter.notifyDataSetChanged();
		});

	}

	@Override
	public void sinUbicacionActivada() {
		if (getActivity() == null) return;
		getActivity().runOnUiThread(() -> {
			Log.d(TAG, "Sin permiso GPS");
			recyclerView.setVisibility(View.VISIBLE);
			recyclerLoading.setVisibility(View.GONE);
			sinGPSSection.setVisible(false);
			activarUbicacionSection.setVisible(true);
			cercanasSection.setVisible(false);
			sectionedRecyclerViewAdapter.notifyDataSetChanged();
		});
	}

	@Override
	public void sinRecientes() {
		if (getActivity() == null) return;
		getActivity().runOnUiThread(() -> {
			Log.d(TAG, "Sin recientes");
			recyclerView.setVisibility(View.VISIBLE);
			recyclerLoading.setVisibility(View.GONE);
			recientesSection.setVisible(false);
			sectionedRecyclerViewAdapter.notifyDataSetChanged();
		});
	}
}
