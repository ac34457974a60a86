/*
 * Profile screen for the signed-in Firebase user. It fills the txtNombre, txtApellido and txtEmail
 * fields from the current user, loads the profile photo with Glide and offers account deletion.
 * Services come from the application's ServicesComponent. Deletion runs only after the user
 * confirms in a dialog. On success it posts a LogoutEvent on the default EventBus and closes the
 * screen; on failure it shows a toast and leaves the screen open. The toolbar's up arrow acts like
 * the back button.
 */
package com.ixnoren.trenesenvivo.ui.perfil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.models.events.LogoutEvent;
import com.ixnoren.trenesenvivo.utils.AuthUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class PerfilActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.profile_image)
    CircleImageView profileImage;

    @BindView(R.id.txt_nombre)
    TextInputEditText txtNombre;

    @BindView(R.id.txt_apellido)
    TextInputEditText txtApellido;

    @BindView(R.id.txt_email)
    TextInputEditText txtEmail;

    @BindView(R.id.btn_eliminar_cuenta)
    Button btnEliminarCuenta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, which looks up views in the inflated
        // layout. Binding must come before setSupportActionBar, because toolbar stays null until
        // bound.
        setContentView(R.layout.activity_perfil);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The cast requires the application class to be TrenesApplication; any other class throws
        // ClassCastException here.
        ServicesComponent servicesComponent = ((TrenesApplication) getApplication()).getServicesComponent();

        FirebaseAuth firebaseAuth = servicesComponent.getFirebaseAuth();

        // With no signed-in user the fields stay empty and no image is loaded. The delete button
        // is still wired below.
        if (firebaseAuth.getCurrentUser() != null) {

            FirebaseUser currentUser = firebaseAuth.getCurrentUser();

            // Both fields are derived from the same display name by AuthUtils helpers.
            txtNombre.setText(AuthUtils.getNombres(currentUser.getDisplayName()));
            txtApellido.setText(AuthUtils.getApellido(currentUser.getDisplayName()));
            txtEmail.setText(currentUser.getEmail());

            // Without a photo URL nothing is loaded, and the image keeps what the layout gives it.
            if(currentUser.getPhotoUrl() != null) {
                servicesComponent
                        .getGlide()
                        .load(currentUser.getPhotoUrl())
                        .into(profileImage);
            }
        }

        btnEliminarCuenta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PerfilActivity.this)
                        .setTitle("Eliminar cuenta")
                        .setMessage("Vas a eliminar tu cuenta de Trenes Argentinos. ¿Querés continuar? ")
                        .setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The listener runs once the deletion task completes, whether it
                                // succeeded or not.
                                AuthUI.getInstance()
                                        .delete(PerfilActivity.this)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    // The event is posted before finish so that
                                                    // subscribers learn the session ended while this
                                                    // screen closes.
                                                    EventBus.getDefault().post(new LogoutEvent());
                                                    finish();
                                                } else {
                                                    Toast.makeText(PerfilActivity.this, "No se pudo eliminar. Volvé a intentar", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("Cancelar", null)
                        .show();
            }
        });

        // Runs after setSupportActionBar, so getSupportActionBar returns the toolbar-backed bar
        // instead of null.
        setupAppBar();
    }

    private void setupAppBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is routed to onBackPressed. Returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
