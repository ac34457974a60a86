/*
 * Status screen for one train line. onCreate builds the component, injects the presenter, reads
 * the line from the intent, shows placeholder sections and asks for alerts. The presenter answers
 * through mostrarAlertas, which rebuilds the list, or through mostrarError, which keeps an error
 * snackbar and schedules a retry via the shared handler and runnable. Pull-to-refresh and the
 * retry call the same presenter method with the line's id, so all three paths end in these two
 * callbacks.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalAlerta;
import com.ixnoren.trenesenvivo.utils.RevealAnimation;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * Shows the alerts for the line passed in the "linea" extra. While requests fail, it keeps one
 * error snackbar up and retries 5 seconds after each failure until the screen is destroyed.
 */
public class EstadoActivity extends AppCompatActivity implements Estado.View {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;

    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;

    @BindView(R.id.fondo_layout)
    ConstraintLayout fondoLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.txt_titulo)
    TextView txtTitulo;

    @BindView(R.id.image_estado)
    ImageView imageEstado;

    @BindView(R.id.constrain_empty)
    ConstraintLayout constraintEmpty;

    LineaSimple lineaSimple;

    Snackbar snackbarError;

    @Inject
    EstadoPresenter estadoPresenter;

    RevealAnimation mRevealAnimation;

    Handler mHandler;
    Runnable runnableActualizar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estado2);
        // Binding has to come before setupAppBar and before any use of the view fields, which stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupAppBar();

        ServicesComponent servicesComponent = ((TrenesApplication) getApplication()).getServicesComponent();

        // All three parts must be set or build() throws; EstadoModule receives this activity as
        // the view the presenter will call back.
        EstadoComponent estadoComponent = DaggerEstadoComponent.builder()
                .servicesComponent(servicesComponent)
                .estadoModule(new EstadoModule(this))
                .activityModule(new ActivityModule(this))
                .build();

        // Injection has to precede the first requestAlertas call below, because estadoPresenter is
        // null until then.
        estadoComponent.inject(this);

        Intent intent = getIntent();
        mRevealAnimation = new RevealAnimation(rootLayout, intent, this);
        lineaSimple = Parcels.unwrap(intent.getParcelableExtra("linea"));

        // With no line there is nothing to request, so the screen finishes at once; mHandler and
        // runnableActualizar then stay null.
        if(lineaSimple==null){
            finish();
            return;
        }

        mHandler = new Handler();
        // One shared instance, reused by mostrarError, so that removeCallbacks can find and cancel
        // a pending retry.
        runnableActualizar = () -> {
            estadoPresenter.requestAlertas(lineaSimple.getId());
        };

        // The placeholders remain until a response or an error changes the screen.
        cargarLoading();
        estadoPresenter.requestAlertas(lineaSimple.getId());

        txtTitulo.setText(lineaSimple.getNombre());

        // Any exception, such as a malformed color string or a missing estado, falls back to the
        // app's primary color.
        try {
            imageEstado.setColorFilter(Color.parseColor(lineaSimple.getEstado().getColor()));
        } catch (Exception e) {
            imageEstado.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                estadoPresenter.requestAlertas(lineaSimple.getId());
            }
        });
    }

    private void cargarLoading(){
        // One title placeholder, five alert placeholders and the megaphone footer; this layout is
        // fixed and does not depend on the line.
        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
        sectionAdapter.addSection(new AlertasLoadingLineasSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new AlertasLoadingSection());
        sectionAdapter.addSection(new ImageFooterSection(R.drawable.megafono2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(sectionAdapter);
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back, and the toolbar's up arrow through onSupportNavigateUp, both hand off to the
        // reveal animation's unRevealActivity.
        mRevealAnimation.unRevealActivity();
    }

    @Override
    public void mostrarAlertas(AlertaResponse alertaResponse) {
        // A success clears the indefinite error snackbar and nulls the field, so the next error
        // builds a new one.
        if(snackbarError!=null){
            snackbarError.dismiss();
            snackbarError = null;
        }
        swipeRefreshLayout.setRefreshing(false);
        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
        sectionAdapter.addSection(new TituloSection(getApplicationContext(), alertaResponse.getNombre(), alertaResponse.estado,
                R.layout.list_alerta_linea_titulo));
        // Running total over the line and all of its branches; below, it decides between showing
        // the list and showing the empty layout.
        Integer alertas = 0;
        sectionAdapter.addSection(new AlertasSection(getApplicationContext(), R.layout.list_alerta_linea, alertaResponse.getAlertas()));
        alertas += alertaResponse.getAlertas().size();

        for(RamalAlerta ramalAlerta: alertaResponse.getRamales()){
            if(ramalAlerta.alertas.size()>0){
                sectionAdapter.addSection(new AlertasSection(getApplicationContext(),
                        ramalAlerta.getCabeceraInicial() + " - " + ramalAlerta.getCabeceraFinal(),
                        ramalAlerta.alertas));
            }
            alertas += ramalAlerta.getAlertas().size();
        }

        // The footer depends only on the line's own alerts: with 0 line alerts and 3 branch
        // alerts, the footer is added and the list is still shown.
        if (alertaResponse.getAlertas().size() == 0) {
            sectionAdapter.addSection(new ImageFooterSection(R.drawable.megafono2));
        }

        // With a total of 0 the new adapter is never attached and the empty layout replaces the
        // list, which keeps its old adapter hidden.
        if (alertas > 0) {
            constraintEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(sectionAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            constraintEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void mostrarError(String mensaje) {
        // Stops the swipe spinner if this request came from a pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        // Only the first error in a run creates a snackbar; later errors keep that snackbar and do
        // not change its text.
        if(snackbarError==null){
            snackbarError = Snackbar.make(rootLayout, mensaje, Snackbar.LENGTH_INDEFINITE);
            View snackBarView = snackbarError.getView();
            snackBarView.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorError));
            snackbarError.show();
        }
        // Each error replaces any pending retry with one 5000 ms later. A successful response
        // posts none, which ends the cycle, and so does leaving the screen.
        mHandler.removeCallbacks(runnableActualizar);
        if (!isDestroyed()) {
            mHandler.postDelayed(runnableActualizar, TimeUnit.SECONDS.toMillis(5));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHandler is null when onCreate finished early without a line.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnableActualizar);
        }
    }

    /**
     * Runs after setSupportActionBar, so the toolbar is the action bar being configured here.
     */
    private void setupAppBar(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);
    }
}
