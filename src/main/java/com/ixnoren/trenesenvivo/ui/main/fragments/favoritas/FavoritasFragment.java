/*
 * Shows saved favourites as a sectioned list, or an empty-state layout when there are none.
 * onCreate builds the injector and the adapter, and onCreateView binds the views. onStart
 * registers for event-bus updates and asks the presenter to load; the presenter answers through
 * mostrarFavoritos or mostrarVacio. Favourite, login and logout events each trigger a reload on
 * the main thread, and onStop unregisters so a stopped fragment gets no events. Tapping an item
 * opens the schedules screen, while delete asks the presenter to remove the item, reload and
 * redraw.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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
import com.ixnoren.trenesenvivo.adapters.sections.FavoritosViajeSection;
import com.ixnoren.trenesenvivo.adapters.sections.ImageFooterSection;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.models.Favorito;
import com.ixnoren.trenesenvivo.models.events.FavoritosEvent;
import com.ixnoren.trenesenvivo.models.events.LoginEvent;
import com.ixnoren.trenesenvivo.models.events.LogoutEvent;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;
import com.ixnoren.trenesenvivo.ui.main.MainFragmentInteraction;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritasFragment extends Fragment implements Favoritas.View {
    @Inject
    FavoritasPresenter favoritasPresenter;
    @BindView(R.id.constrain_empty)
    ConstraintLayout constrainEmpty;
    @BindView(R.id.recycler_favoritas)
    RecyclerView recyclerView;
    /**
     * One adapter lives as long as the fragment; each load clears and refills its sections rather
     * than creating a new adapter.
     */
    SectionedRecyclerViewAdapter favoritosAdapter;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private MainFragmentInteraction mListener;

    public static FavoritasFragment newInstance() {
        return new FavoritasFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Casts the application to TrenesApplication; the activity is attached by the time
        // onCreate runs, so getActivity is non-null here.
        ServicesComponent servicesComponent = ((TrenesApplication) getActivity().getApplication())
                .getServicesComponent();
        // Injection has to finish here, before onStart, because onStart calls favoritasPresenter.
        DaggerFavoritasComponent.builder()
                .servicesComponent(servicesComponent)
                .favoritasModule(new FavoritasModule(this))
                .activityModule(new ActivityModule(getActivity()))
                .build()
                .inject(this);

        favoritosAdapter = new SectionedRecyclerViewAdapter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favoritos, container, false);
        // Fills recyclerView and constrainEmpty. Both stay null until this runs, and the first
        // presenter callback comes from onStart, which runs later.
        ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return rootView;
    }

    /**
     * Runs on the main thread because the reload ends by changing views. Any favourite change
     * reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FavoritosEvent event){
        favoritasPresenter.cargarFavoritos();
    }

    /**
     * Signing in may change which favourites exist, so the list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event){
        favoritasPresenter.cargarFavoritos();
    }

    /**
     * Signing out reloads too, so the list or empty state matches the new session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event){
        favoritasPresenter.cargarFavoritos();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop. EventBus throws if the same subscriber
        // registers twice, so the pairing must stay balanced.
        EventBus.getDefault().register(this);
        // Reloads on every start, so changes made while the fragment was stopped, whose events it
        // missed, are shown when it returns.
        favoritasPresenter.cargarFavoritos();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MainFragmentInteraction; otherwise attaching fails with
        // RuntimeException.
        if (context instanceof MainFragmentInteraction) {
            mListener = (MainFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MainFragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void mostrarFavoritos(List<Favorito> viajes, List<Favorito> estaciones) {
        // Both lists use the same section class; they differ only in title and row layout.
        FavoritosViajeSection viajesSection = new FavoritosViajeSection(getContext(), "Viajes", R.layout.list_item_favorita, viajes);
        FavoritosViajeSection estacionesSection = new FavoritosViajeSection(getContext(), "Estaciones", R.layout.list_item_favorita_estacion, estaciones);
        ImageFooterSection footerSection = new ImageFooterSection(R.mipmap.widget_footer);

        // One listener serves both sections; it acts only on the Favorito it receives.
        FavoritosViajeSection.OnItemClickListener onItemClickListener = new FavoritosViajeSection.OnItemClickListener() {
            @Override
            public void onItemClick(Favorito favorito) {
                Intent horariosIntent = new Intent(getActivity(), HorariosActivity.class);
                // The schedules screen receives the favourite's id under the key "favoritoId".
                horariosIntent.putExtra("favoritoId", favorito.id);
                startActivity(horariosIntent);
            }

            @Override
            public void onDeleteClick(Favorito favorito, int position) {
                // The position is not needed; the presenter deletes by id and reloads, which
                // rebuilds every section.
                favoritasPresenter.eliminarFavorita(favorito.id);
            }
        };
        viajesSection.setOnItemClickListener(onItemClickListener);
        estacionesSection.setOnItemClickListener(onItemClickListener);

        // Clearing first keeps a reload from appending a second copy of each section.
        favoritosAdapter.removeAllSections();

        // Add order is display order: stations first, then trips, then the footer image.
        favoritosAdapter.addSection(estacionesSection);
        favoritosAdapter.addSection(viajesSection);
        favoritosAdapter.addSection(footerSection);

        recyclerView.setAdapter(favoritosAdapter);
        // Shows the list and hides the empty layout; mostrarVacio does the reverse.
        recyclerView.setVisibility(View.VISIBLE);
        constrainEmpty.setVisibility(View.GONE);
    }

    @Override
    public void mostrarVacio() {
        recyclerView.setVisibility(View.GONE);
        constrainEmpty.setVisibility(View.VISIBLE);
    }
}
