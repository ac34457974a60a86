/*
 * Shows train-line alerts in a sectioned RecyclerView and drives their loading. onCreate builds
 * the component that injects the presenter, onCreateView binds the views and shows placeholder
 * sections, and onStart, pull-to-refresh and a delayed retry each call requestAlertas. The
 * presenter answers through mostrarAlertas or mostrarError; the latter shows a snackbar and
 * schedules a retry. The shared Handler holds at most one pending retry: mostrarError replaces it
 * and onStop clears it, so retries run only while the fragment is started.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.sections.AlertasLoadingLineasSection;
import com.ixnoren.trenesenvivo.adapters.sections.AlertasLoadingSection;
import com.ixnoren.trenesenvivo.adapters.sections.AlertasSection;
import com.ixnoren.trenesenvivo.adapters.sections.ImageFooterSection;
import com.ixnoren.trenesenvivo.adapters.sections.TituloSection;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.models.AlertaResponse;
import com.ixnoren.trenesenvivo.models.RamalAlerta;
import com.ixnoren.trenesenvivo.ui.main.MainFragmentInteraction;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AlertasFragment extends Fragment implements Alertas.View {

    /**
     * Set in onCreate by the component; this same presenter reports back to this fragment, which
     * AlertasModule received as its view.
     */
    @Inject
    AlertasPresenter alertasPresenter;

    @BindView(R.id.swipe_alertas) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.constrain_empty) ConstraintLayout constraintEmpty;
    @BindView(R.id.recycler_alertas) RecyclerView recyclerView;
    @BindView(R.id.coordinator_layout) CoordinatorLayout coordinatorLayout;

    /**
     * The host activity, checked in onAttach and cleared in onDetach; mostrarError shows its
     * snackbar only while this is set.
     */
    private MainFragmentInteraction mListener;

    /**
     * The last error snackbar; it is indefinite, so mostrarAlertas dismisses it once data arrives.
     */
    Snackbar snackbarError;

    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the retries that
     * mostrarError posts.
     */
    Handler mHandler = new Handler();


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public AlertasFragment() {

    }

    public static AlertasFragment newInstance() {
        return new AlertasFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application must be a TrenesApplication, otherwise this cast fails.
        ServicesComponent servicesComponent = ((TrenesApplication) getActivity().getApplication()).getServicesComponent();

        // Passing this to AlertasModule makes the fragment the presenter's view; build throws if
        // the module or the services component is missing.
        DaggerAlertasComponent.builder()
                .servicesComponent(servicesComponent)
                .alertasModule(new AlertasModule(this))
                .activityModule(new ActivityModule(getActivity()))
                .build()
                .inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_alertas, container, false);
        ButterKnife.bind(this, view);

        // The placeholder sections fill the list until the first response replaces the adapter.
        mostrarLoading();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                alertasPresenter.requestAlertas();
            }
        });

        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement MainFragmentInteraction.
        if (context instanceof MainFragmentInteraction) {
            mListener = (MainFragmentInteraction) context;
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

    /**
     * Hides the empty layout and installs a new adapter: one lines placeholder, five alert
     * placeholders and the image footer.
     */
    private void mostrarLoading() {

        constraintEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();

        sectionAdapter.addSection(new AlertasLoadingLineasSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new ImageFooterSection(R.drawable.megafono2));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sectionAdapter);

    }

    /**
     * An empty list switches to the empty layout and stops there. Otherwise, each response adds a
     * title section and its own alerts section, then one section per ramal, titled with its two
     * terminal names, for example "A - B". The new adapter replaces the previous one.
     */
    public void mostrarAlertas(List<AlertaResponse> alertaResponses) {

        if (snackbarError != null) {
            snackbarError.dismiss();
        }

        // Made visible again here because mostrarEmpty may have hidden it earlier.
        recyclerView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);

        if (alertaResponses.size() == 0) {
            mostrarEmpty();
            return;
        }

        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();

        Integer cantidadAlertas = 0;

        for (AlertaResponse alertaResponse : alertaResponses) {

            sectionAdapter.addSection(new TituloSection(getContext(), alertaResponse.nombre, alertaResponse.estado, R.layout.list_alerta_linea_titulo));
            sectionAdapter.addSection(new AlertasSection(getContext(), R.layout.list_alerta_linea, alertaResponse.alertas));

            cantidadAlertas += alertaResponse.alertas.size();

            for (RamalAlerta ramal : alertaResponse.getRamales()) {
                String ramalTitle = ramal.getCabeceraInicial() + " - " + ramal.getCabeceraFinal();
                sectionAdapter.addSection(new AlertasSection(getContext(), ramalTitle, ramal.alertas));
            }
        }

        // Only line-level alerts are counted. For example, two lines with 0 and 3 alerts give 3,
        // so no footer is added; ramal alerts do not change the count.
        if (cantidadAlertas == 0) {
            sectionAdapter.addSection(new ImageFooterSection(R.drawable.megafono2));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sectionAdapter);

    }

    public void mostrarError(String mensaje) {
        // Does nothing once the fragment has no context, since the asynchronous callback may
        // arrive after detach.
        if (getContext() != null) {
            // Stops the pull-to-refresh spinner on the error path too.
            swipeRefreshLayout.setRefreshing(false);
            if (mListener != null) {
                snackbarError = Snackbar.make(coordinatorLayout, mensaje, Snackbar.LENGTH_INDEFINITE);
                snackbarError.getView().setBackgroundColor(getContext().getResources().getColor(R.color.colorError));
                snackbarError.show();
            }
            // Retries after 5 seconds (5000 ms), replacing any pending retry, and only while
            // started: onStop clears the handler and onStart requests again.
            mHandler.removeCallbacksAndMessages(null);
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertasPresenter.requestAlertas();
                    }
                }, TimeUnit.SECONDS.toMillis(5));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start sends a new request, which also resumes the retrying that onStop stopped.
        if (alertasPresenter != null) {
            alertasPresenter.requestAlertas();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Leaves the refresh spinner and any error snackbar as they are; mostrarAlertas handles both
     * before it calls here.
     */
    @Override
    public void mostrarEmpty() {
        recyclerView.setVisibility(View.GONE);
        constraintEmpty.setVisibility(View.VISIBLE);
    }
}
