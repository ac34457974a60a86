/*
 * Shows the customer-support screen with three tappable rows: phone, chat and complaints. The
 * phone row opens the dialer with a fixed number, and the chat row opens WebviewActivity with a
 * URL from string resources plus exit-confirmation extras. The complaints row reads the
 * FirebaseAuth instance obtained in onCreate. A signed-out user gets a dialog offering login,
 * started for result under LOGIN_RECLAMOS, and onActivityResult then continues to
 * NuevoReclamoActivity only when login reports RESULT_OK. A signed-in user goes straight to
 * NuevoReclamoActivity.
 */
package com.ixnoren.trenesenvivo.ui.atencion;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.ui.login.LoginActivity;
import com.ixnoren.trenesenvivo.ui.reclamos.NuevoReclamoActivity;
import com.ixnoren.trenesenvivo.ui.webview.WebviewActivity;

public class AtencionActivity extends AppCompatActivity {
    /**
     * Request code that links the login started from the dialog to the check in onActivityResult;
     * it only needs to differ from any other request code this activity uses.
     */
    private static final int LOGIN_RECLAMOS=99;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_telefono)
    ConstraintLayout constraintTelefono;
    @BindView(R.id.layout_chat)
    ConstraintLayout constraintChat;
    @BindView(R.id.layout_reclamos)
    ConstraintLayout constraintReclamos;
    @BindView(R.id.coordinator_main)
    ConstraintLayout coordinatorLayout;
    @BindView(R.id.txt_telefono)
    TextView txtTelefono;

    /**
     * Set in onCreate before any listener can fire, and read on each tap of the complaints row, so
     * the sign-in state is checked at tap time rather than at creation.
     */
    FirebaseAuth firebaseAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atencion);
        // Fields are null until bound, so binding must come before setSupportActionBar(toolbar)
        // and before the listeners below are attached.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupAppBar();
        // The cast assumes the running Application is TrenesApplication; any other Application
        // class makes this line throw ClassCastException.
        firebaseAuth=((TrenesApplication)getApplication()).getServicesComponent().getFirebaseAuth();
        constraintTelefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number in the dialer and lets the user place the
                // call, so no call permission is required.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:08005550100"));
                startActivity(callIntent);
            }
        });

        constraintChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
                // The URL comes from string resources; the remaining extras are plain key/value
                // pairs for WebviewActivity to read under these exact keys.
                intent.putExtra("url", getResources().getString(R.string.url_chat));
                intent.putExtra("TITLE", "Chat");
                intent.putExtra("showLoading", false);
                intent.putExtra("confirmExit", true);
                intent.putExtra("confirmExitMessage", "¿Querés cerrar el chat?");
                intent.putExtra("confirmExitOk", "Si, cerrar");
                intent.putExtra("confirmExitCancel", "Cancelar");
                startActivity(intent);
            }
        });

        constraintReclamos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null current user means nobody is signed in with FirebaseAuth, so the
                // complaint form is gated behind the login dialog.
                if(firebaseAuth.getCurrentUser()==null){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AtencionActivity.this);
                /* Inflate Dialog Layout */
                    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                    // Passing coordinatorLayout as parent with attachToRoot false gives the
                    // inflated view proper layout params without adding it to the screen; the
                    // dialog hosts it instead.
                    View dialogLayout = inflater.inflate(R.layout.layout_add_favorito_no_login, coordinatorLayout, false);
                    ImageView image = dialogLayout.findViewById(R.id.image_dialog);
                    image.setImageResource(R.drawable.no_logueado);
                    alertDialog.setView(dialogLayout);
                    alertDialog.setPositiveButton("Ingresar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent =new Intent(getApplicationContext(), LoginActivity.class);
                            // Started for result so that a successful login leads directly to the
                            // complaint form through onActivityResult, without a second tap.
                            startActivityForResult(intent,LOGIN_RECLAMOS);
                        }
                    });

                    alertDialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    // show() both displays the dialog and returns it; the window is only adjusted
                    // after the dialog has been created this way.
                    AlertDialog alert = alertDialog.show();
                    Window window = alert.getWindow();
                    // ADJUST_PAN pans the dialog window when the soft keyboard opens instead of
                    // resizing it.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                }else{
                    Intent intent =new Intent(getApplicationContext(), NuevoReclamoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Enables the Up arrow with a custom icon; onSupportNavigateUp routes its tap to the back
     * action.
     */
    private void setupAppBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back, returning to whichever screen started this one.
        onBackPressed();
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled; a cancelled or failed login leaves the user on this
        // screen with the dialog already closed.
        if(requestCode==LOGIN_RECLAMOS){
            if(resultCode== RESULT_OK){
                startActivity(new Intent(getApplicationContext(),NuevoReclamoActivity.class));
            }

        }
    }
}
