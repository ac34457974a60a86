/*
 * Collects a complaint from the user and submits it to the Trenes API. When a Firebase user is
 * signed in, the name, surname and email fields are filled from that account. The send handler
 * checks the fields, builds a ReclamosRequest and posts it asynchronously while a blocking
 * progress dialog is shown. On a successful response, the request and response are passed to
 * NuevoReclamoFinalizadoActivity and this screen closes. Leaving by Back or the Up arrow always
 * asks for confirmation first.
 */
package com.ixnoren.trenesenvivo.ui.reclamos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.models.ReclamosRequest;
import com.ixnoren.trenesenvivo.models.ReclamosResponse;
import com.ixnoren.trenesenvivo.utils.AuthUtils;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Response;

public class NuevoReclamoActivity extends AppCompatActivity {

    /**
     * Anchor view for the Snackbars shown by showError.
     */
    @BindView(R.id.coordinator_main)
    ConstraintLayout coordinatorLayout;

    /**
     * Acts as the send button; turning its clickability off and on keeps a second request from
     * starting while one is in flight.
     */
    @BindView(R.id.layout_enviar)
    ConstraintLayout layout_enviar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Form inputs are read with getText().toString(), and an empty string is what fails
     * validation.
     */
    @BindView(R.id.txt_nombre)
    TextInputEditText txtNombre;
    @BindView(R.id.txt_apellido)
    TextInputEditText txtApellido;
    @BindView(R.id.txt_dni)
    TextInputEditText txtDNI;
    @BindView(R.id.txt_email)
    TextInputEditText txtEmail;
    @BindView(R.id.txt_mensaje)
    TextInputEditText txtMensaje;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuevo_reclamo);

        // Must run before setSupportActionBar, because toolbar stays null until the views are
        // bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupAppBar();

        FirebaseAuth firebaseAuth = ((TrenesApplication)getApplication()).getServicesComponent().getFirebaseAuth();

        // With no signed-in user, the fields are left for the user to fill in.
        if (firebaseAuth.getCurrentUser() != null) {
            // Both the first name and the surname are taken from the same display name through
            // AuthUtils.
            txtNombre.setText(AuthUtils.getNombres(firebaseAuth.getCurrentUser().getDisplayName()));
            txtApellido.setText(AuthUtils.getApellido(firebaseAuth.getCurrentUser().getDisplayName()));
            txtEmail.setText(firebaseAuth.getCurrentUser().getEmail());

            // Focus skips to DNI, the first field that is not pre-filled.
            txtDNI.requestFocus();
        }
    }

    /**
     * Besides configuring the app bar, this attaches the send handler; it relies on
     * setSupportActionBar having already been called.
     */
    private void setupAppBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);

        layout_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in form order, and the first empty one shows its message,
                // takes focus and stops the send. For example, a filled nombre with an empty
                // apellido gives "Debes ingresar tu apellido.". Only emptiness is tested, so text
                // made only of spaces passes.
                if (txtNombre.getText().toString().isEmpty()) {
                    showError("Debes ingresar tu nombre.");
                    txtNombre.requestFocus();
                    return;
                } else if (txtApellido.getText().toString().isEmpty()) {
                    showError("Debes ingresar tu apellido.");
                    txtApellido.requestFocus();
                    return;
                } else if (txtDNI.getText().toString().isEmpty()) {
                    showError("Debes ingresar tu DNI.");
                    txtDNI.requestFocus();
                    return;
                } else if (txtEmail.getText().toString().isEmpty()) {
                    showError("Debes ingresar tu correo eléctronico.");
                    txtEmail.requestFocus();
                    return;
                } else if (txtMensaje.getText().toString().isEmpty()) {
                    showError("Debes ingresar tu comentario.");
                    txtMensaje.requestFocus();
                    return;
                }

                // Turned off before the call; both failure paths turn it back on, while success
                // closes the activity.
                layout_enviar.setClickable(false);
                ServicesComponent services = ((TrenesApplication) getApplication()).getServicesComponent();
                final ReclamosRequest reclamosRequest = new ReclamosRequest();
                // The two parts are joined with a single space, so "Ana" and "Pérez" become "Ana
                // Pérez".
                reclamosRequest.nombre = txtNombre.getText().toString() + " " + txtApellido.getText().toString();
                reclamosRequest.email = txtEmail.getText().toString();
                // The DNI is sent inside the complaint text. DNI 30123456 with the message "Tren
                // demorado" gives "Reclamo mobile - DNI: 30123456 | Tren demorado".
                reclamosRequest.reclamo = "Reclamo mobile - DNI: " + txtDNI.getText().toString() + " | " + txtMensaje.getText().toString();
                reclamosRequest.telefono = "";

                // Indeterminate and not cancelable, so the user cannot dismiss it while the
                // request is pending.
                final ProgressDialog dialog = ProgressDialog.show(NuevoReclamoActivity.this, "", "Enviando tu reclamo...", true, false);

                services.getTrenesApi().postReclamo(reclamosRequest).enqueue(new retrofit2.Callback<ReclamosResponse>() {
                    @Override
                    public void onResponse(Call<ReclamosResponse> call, Response<ReclamosResponse> response) {
                        dialog.dismiss();
                        // A non-2xx HTTP status lands in the else branch as a generic error.
                        if (response.isSuccessful()) {

                            Intent intent = new Intent(NuevoReclamoActivity.this, NuevoReclamoFinalizadoActivity.class);
                            // The keys "request" and "response" must match the ones
                            // NuevoReclamoFinalizadoActivity reads.
                            intent.putExtra("request", Parcels.wrap(reclamosRequest));
                            intent.putExtra("response", Parcels.wrap(response.body()));
                            startActivity(intent);
                            // Closing the form means Back from the confirmation screen does not
                            // return to the already-sent form.
                            finish();

                        } else {
                            layout_enviar.setClickable(true);
                            showError("Ha ocurrido un error. Volvé a intentarlo.");
                        }
                    }

                    @Override
                    public void onFailure(Call<ReclamosResponse> call, Throwable t) {
                        layout_enviar.setClickable(true);
                        dialog.dismiss();
                        showError("No pudimos enviar tu reclamo. Volvé a intentarlo.");
                    }
                });
            }
        });
    }

    /**
     * Sends the Up arrow through the same confirmation dialog as the Back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // "Continuar" has no listener, so it only dismisses the dialog; only "Salir" finishes the
        // activity.
        new AlertDialog.Builder(this)
                .setMessage("Si salís ahora tu reclamo no será enviado.")
                .setPositiveButton("Continuar", null)
                .setNegativeButton("Salir", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    public void showError(String message) {
        // Shows the message for a short time over coordinatorLayout with the colorError
        // background.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorError));
        snackbar.show();
    }
}
