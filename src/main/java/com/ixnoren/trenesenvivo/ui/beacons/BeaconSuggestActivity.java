/*
 * Offers to turn on nearby-station alerts, which need fine location and Bluetooth admin
 * permissions. Opening the screen always clears the FIRST_TIME_ALERTAS preference. If both
 * permissions are already granted, onCreate enables the alert preferences, restarts the geofence
 * work, logs analytics and finishes without asking. Otherwise "later" switches the preferences off
 * and finishes. "Continue" requests both permissions under code 9999, and
 * onRequestPermissionsResult either applies the same enabling steps or shows an error snackbar and
 * keeps the screen open.
 */
package com.ixnoren.trenesenvivo.ui.beacons;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnoren.trenesenvivo.Geofence.GeofenceService;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;
import com.ixnoren.trenesenvivo.R;

public class BeaconSuggestActivity extends AppCompatActivity {
    /**
     * Preference key written as false in onCreate every time this screen is created.
     */
    public static final String FIRST_TIME_ALERTAS = "first_time_alertas";
    @BindView(R.id.coordinator_alertas)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.btn_mas_tarde)
    Button btnMasTarde;
    @BindView(R.id.btn_continuar)
    Button btnContinuar;
    /**
     * Default shared preferences, assigned in onCreate before activarOpciones can run, since that
     * method writes through this field.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_suggest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is looked up by hand, so it can be set before binding; the bound fields are
        // available only after this call.
        ButterKnife.bind(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The flag is cleared as soon as the screen opens, whether the user later accepts or
        // declines.
        prefs.edit().putBoolean(FIRST_TIME_ALERTAS, false).apply();

        int permisionLocation = ContextCompat.checkSelfPermission(BeaconSuggestActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permisionBluetooth = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_ADMIN);

        // When both are already granted the prompt is skipped; finish() does not leave onCreate,
        // so the button listeners below are still attached to the finishing activity.
        if (permisionLocation == PackageManager.PERMISSION_GRANTED && permisionBluetooth == PackageManager.PERMISSION_GRANTED) {
            activarOpciones(true);
            restartServices();
            navegarMainActivity();
            FirebaseAnalytics.getInstance(this).logEvent("alert_suggestion_acepted_assumed", null);
            FirebaseAnalytics.getInstance(this).setUserProperty("alert_enabled", "true");

        }
        btnMasTarde.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Declining writes false to both alert preferences before closing.
                activarOpciones(false);
                navegarMainActivity(getApplicationContext().getString(R.string.activity_suggest_rejected));
                FirebaseAnalytics.getInstance(BeaconSuggestActivity.this).logEvent("alert_suggestion_rejected", null);

                FirebaseAnalytics.getInstance(BeaconSuggestActivity.this).setUserProperty("alert_enabled", "false");
            }
        });
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both permissions are asked in one request; their results come back to
                // onRequestPermissionsResult in this array order, location at index 0 and
                // Bluetooth admin at index 1.
                ActivityCompat.requestPermissions(BeaconSuggestActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN},
                        9999);
            }
        });
    }

    /**
     * Writes the same value to both alert keys; apply() saves asynchronously.
     */
    private void activarOpciones(Boolean activar) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_mostrar_sugerencias", activar);
        editor.putBoolean("pref_alertas_cercanas", activar);
        editor.apply();
    }

    /**
     * Each of the three overloads ends the activity with finish(); none of them reads its
     * arguments.
     */
    private void navegarMainActivity(String mensaje) {
        finish();
    }

    private void navegarMainActivity(int color, String mensaje) {
        finish();
    }

    private void navegarMainActivity() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the request issued by the continue button is handled; any other request code is
        // ignored.
        switch (requestCode) {
            case 9999: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    activarOpciones(true);
                    restartServices();
                    FirebaseAnalytics.getInstance(this).logEvent("alert_suggestion_acepted", null);
                    FirebaseAnalytics.getInstance(this).setUserProperty("alert_enabled", "true");
                    navegarMainActivity(R.color.colorSuccess, getApplicationContext().getString(R.string.activity_suggest_acepted));

                } else {

                    // On denial the screen stays open, so the user can press continue again or
                    // choose later.
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "Necesitamos tu permiso para activar el servicio.", Snackbar.LENGTH_SHORT);
                    snackbar.getView().setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorError)); // change Snackbar's background color;
                    snackbar.show();
                }
                return;
            }
        }
    }

    /**
     * Stops GeofenceService and then starts GeofenceJob; it is called only right after the alert
     * preferences have been set to true.
     */
    private void restartServices() {
        GeofenceService.stop(this, true);
        GeofenceJob.startJob(getApplicationContext(), true);
    }
}
