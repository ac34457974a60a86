/*
 * Shows the confirmation after a complaint is sent. It reads the request and response that
 * NuevoReclamoActivity packed into the intent, then greets the user by name and shows the returned
 * case number. Up behaves like the default Back.
 */
package com.ixnoren.trenesenvivo.ui.reclamos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.ReclamosRequest;
import com.ixnoren.trenesenvivo.models.ReclamosResponse;
import com.ixnoren.trenesenvivo.utils.AuthUtils;

import org.parceler.Parcels;

public class NuevoReclamoFinalizadoActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_gracias)
    TextView txtGracias;
    @BindView(R.id.txt_numero_reclamo)
    TextView txtNumeroReclamo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuevo_reclamo_finalizado);

        ButterKnife.bind(this);

        // The "request" and "response" extras are unwrapped with Parceler and match the keys
        // written by the form.
        ReclamosRequest reclamosRequest = Parcels.unwrap(getIntent().getParcelableExtra("request"));
        ReclamosResponse reclamosResponse = Parcels.unwrap(getIntent().getParcelableExtra("response"));

        // The greeting name is taken through AuthUtils from the combined "nombre apellido" string
        // built by the form.
        txtGracias.setText(String.format("¡Gracias %s!", AuthUtils.getNombre(reclamosRequest.nombre)));
        // The id is turned into text with String.valueOf; for example, 1234 gives "Tu número de
        // gestión es 1234.".
        txtNumeroReclamo.setText(String.format("Tu número de gestión es %s.", String.valueOf(reclamosResponse.reclamoId)));

        setSupportActionBar(toolbar);
        setupAppBar();
    }

    private void setupAppBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
