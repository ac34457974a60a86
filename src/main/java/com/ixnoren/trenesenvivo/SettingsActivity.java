/*
 * Shows the general preferences and ties the pref_mostrar_sugerencias switch to the fine-location
 * permission and to geofencing. On creation, a switch that is on without the permission is turned
 * off, the screen is recreated, GeofenceService is stopped and GeofenceJob is started with true.
 * While the permission is missing, flipping the switch requests it with code 9999 and rejects the
 * change. With the permission, the change is accepted: turning it on starts GeofenceJob with
 * false, and turning it off stops GeofenceService and starts GeofenceJob with true.
 */
package com.ixnoren.trenesenvivo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.ixnoren.trenesenvivo.Geofence.GeofenceService;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;

public class SettingsActivity extends AppCompatPreferenceActivity {


    /**
     * Lets the anonymous listener pass the activity to requestPermissions, because inside the
     * listener this refers to the listener itself.
     */
    Activity self = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button acts exactly like back.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.self = this;
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.titulo_sofse));
        }
        int permisoGPS = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Defaults to true when the key has never been saved, so a first launch without the
        // permission forces the switch off.
        boolean habilitado = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                getBoolean("pref_mostrar_sugerencias", true);
        //Si está habilitado, pero el permiso no es OK, le deshabilito el truquito para "solicitar permiso en el onclick"
        if (habilitado && permisoGPS != PackageManager.PERMISSION_GRANTED) {
            // The value is written through the preference's editor, and recreate rebuilds the
            // screen so the switch shows the stored false.
            findPreference("pref_mostrar_sugerencias").getEditor().putBoolean("pref_mostrar_sugerencias", false).apply();
            recreate();
            GeofenceService.stop(getApplicationContext(), true);
            GeofenceJob.startJob(getApplicationContext(), true);
        }
        findPreference("pref_mostrar_sugerencias").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning false rejects the change, so the switch stays off until the permission
                // result handler turns it on.
                boolean retorno = false;
                int permisoGPS = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (permisoGPS != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(self,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            9999);
                } else {
                    Boolean setValue = (Boolean) newValue;
                    if (!setValue) {
                        GeofenceService.stop(getApplicationContext(), true);
                        GeofenceJob.startJob(getApplicationContext(), true);
                    } else {
                        GeofenceJob.startJob(getApplicationContext(), false);
                    }
                    retorno = true;
                }
                return retorno;
            }
        });
    }


    // Caso 1. El permiso se concede: Habilito el checkbox, lo checkeo, y llamo al Geofence
    // Caso 2. No se concede el permiso: Mantengo desmarcado el checkbox.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9999:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same write and recreate pattern as in onCreate, here storing true so the
                    // rebuilt screen shows the switch checked.
                    findPreference("pref_mostrar_sugerencias").getEditor().putBoolean("pref_mostrar_sugerencias", true).apply();
                    recreate();
                    GeofenceJob.startJob(getApplicationContext(), false);
                }

                return;
        }
    }

}
