/*
 * Shows, in a RecyclerView, a list of Alerta items that the launching Intent carries under
 * LISTADO_ALERTAS, wrapped with Parceler. onCreate binds views with ButterKnife, darkens the
 * status bar and builds a RevealAnimation from the root layout and the Intent. It then unwraps the
 * list and finishes at once if the result is null. Tapping the background view and pressing back
 * both close the screen through unRevealActivity.
 */
package com.ixnoren.trenesenvivo.ui.horarios.alertas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.adapters.AlertasViajeAdapter;
import com.ixnoren.trenesenvivo.models.Alerta;
import com.ixnoren.trenesenvivo.utils.RevealAnimation;

import java.util.List;

import org.parceler.Parcels;

public class AlertasViajeActivity extends AppCompatActivity {
    /**
     * Intent extra key under which the alert list must be stored, wrapped with Parcels.wrap, for
     * the unwrap in onCreate to find it.
     */
    public static final String LISTADO_ALERTAS = "listadoAlertas";
    @BindView(R.id.root_layout) ConstraintLayout rootLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.view4) View backgroundView;
    List<Alerta> listadoAlertas;

    RevealAnimation mRevealAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alertas_viaje);

        ButterKnife.bind(this);

        setStatusBarColor();


        // Crear animacion para el background
        Intent intent = getIntent();
        // Must be set before the background click listener or onBackPressed can run, since both
        // call unRevealActivity on this field.
        mRevealAnimation = new RevealAnimation(rootLayout, intent, this);

        // Agregar listener al background para cerrar actividad cuando se haga click
        backgroundView.setOnClickListener(view -> mRevealAnimation.unRevealActivity());


        // Obtener data alertas desde itinerario
        listadoAlertas = Parcels.unwrap(getIntent().getParcelableExtra(LISTADO_ALERTAS));

        if(listadoAlertas == null){
            finish();
        }else{
            loadRecyclerView();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: super.onBackPressed is not called, so closing
        // depends entirely on unRevealActivity.
        mRevealAnimation.unRevealActivity();
    }

    private void setStatusBarColor() {
        // Set the status bar to a dark color
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor exists only from API 21. On older devices just the two flag
        // changes above apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#001928"));
        }
    }

    private void loadRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        AlertasViajeAdapter adapter = new AlertasViajeAdapter(this, listadoAlertas);
        recyclerView.setAdapter(adapter);

    }
}
