/*
 * Runs the startup screen: it starts the geofence job, fetches the remote config, saves it and
 * launches SplashService, then picks the next screen. inicializar subscribes to the config; a
 * progress dialog appears only if the fetch outlasts a delay, and a failure offers a retry that
 * calls inicializar again with no delay. On success the config's version block either blocks with
 * a required-update dialog or adds a suggestion to the next intent. A station id in the launch
 * intent opens EstacionActivity above MainActivity. Otherwise mostrarMain runs once at least two
 * seconds have passed since inicializar began.
 */
package com.ixnoren.trenesenvivo.Splashs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ixnoren.trenesenvivo.AppConnection;
import com.ixnoren.trenesenvivo.AppGlobal;
import com.ixnoren.trenesenvivo.EstacionActivity;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;
import com.ixnoren.trenesenvivo.ui.main.MainActivity;
import com.ixnoren.trenesenvivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SplashScreenActivity extends AppCompatActivity {

    //Dialog
    private Handler mHandlerDialogo = new Handler();
    /**
     * Kept apart from mHandlerDialogo so that clearing the dialog callbacks does not cancel the
     * pending switch to the next screen.
     */
    private Handler mHandlerMain = new Handler();
    /**
     * Stays null until mostrarDialogoRunnable has run.
     */
    private ProgressDialog dialogo;

    /**
     * This is only posted with a delay. If the config arrives first, the post is cancelled and no
     * progress dialog appears. A shown dialog is dismissed when the config arrives or the screen
     * is destroyed.
     */
    private Runnable mostrarDialogoRunnable = new Runnable() {
        public void run() {
            dialogo = ProgressDialog.show(SplashScreenActivity.this, "", "Aguarde unos instantes...", true, true);
        }
    };

    /**
     * Set in onNext before mostrarMain is posted; mostrarMain relies on this.
     */
    private Intent intentMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        GeofenceJob.startJob(getApplicationContext(), false);
        // On first launch the wait dialog is held back 2300 ms; a retry from showError passes 0
        // and shows it at once.
        inicializar(2300);
    }

    /**
     * Leaving the splash, with back for example, cancels the wait dialog and the main screen that
     * are still pending.
     */
    @Override
    protected void onDestroy() {
        mHandlerDialogo.removeCallbacksAndMessages(null);
        mHandlerMain.removeCallbacksAndMessages(null);
        if (dialogo != null) dialogo.dismiss();
        super.onDestroy();
    }




    private void showError() {
        new AlertDialog.Builder(SplashScreenActivity.this)
        .setIcon(R.drawable.warning)
        .setCancelable(false)
        .setTitle("Error en la conexión")
        .setMessage("No pudimos conectarnos con nuestros servidores. Verifique su conexión y vuelva a intentarlo.")
        .setPositiveButton("Reintentar", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            // Retries with no dialog delay, since the user has already waited once.
            inicializar(0);
        }})
        .setNegativeButton("Salir", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {
            finish();
        }})
        .show();

    }


    /**
     * Shows a non-cancelable update dialog whose texts all come from the server's "alert" object
     * (title, message, btnDescargar, btnSalir). If any of these keys is missing, the builder
     * throws before show() and no dialog appears.
     */
    private void showRequestUpdate(JSONObject alerta) {
        try {
            new AlertDialog.Builder(SplashScreenActivity.this)
                    .setIcon(R.drawable.warning)
                    .setCancelable(false)
                    .setTitle(alerta.getString("title"))
                    .setCancelable(false)
                    .setMessage(alerta.getString("message"))
                    .setPositiveButton(alerta.getString("btnDescargar"), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {
                        String paquete = getApplicationContext().getPackageName();

                        try {
                            // The market: scheme opens the store app; without one, the web store
                            // page is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paquete)));
                        } catch(ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + paquete)));
                        }
                        // The splash closes in either case, so the outdated version goes no
                        // further.
                        finish();
                    }})
                    .setNegativeButton(alerta.getString("btnSalir"), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }})
                    .show();

        } catch (JSONException e1) { }
    }





    private void inicializar(int dialogoMs) {
        // Start time of this attempt, used to keep the splash on screen for at least two seconds.
        final long inicioMs = System.currentTimeMillis();

        //Iniciar dialog
        mHandlerDialogo.postDelayed(mostrarDialogoRunnable, dialogoMs);

        //Revisar si hay parametros
        Intent intent = getIntent();
        // 0 is the default and means no station was requested.
        final int idEstacion = intent.getIntExtra("idEstacion", 0);
        final int idRamal = intent.getIntExtra("idRamal", 0);

        AppConnection.getConfig(getApplicationContext())
        .subscribe(new Subscriber<JSONObject>() {

            public void onCompleted() {
                // Every outcome cancels the pending wait dialog or dismisses the shown one.
                mHandlerDialogo.removeCallbacksAndMessages(null);
                if (dialogo != null) dialogo.dismiss();
            }

            public void onError(Throwable e) {
                mHandlerDialogo.removeCallbacksAndMessages(null);
                if (dialogo != null) dialogo.dismiss();
                // Once the user has left, nothing is shown or opened any more.
                if (isFinishing()) return;
                showError();
            }

            public void onNext(final JSONObject config) {
                mHandlerDialogo.removeCallbacksAndMessages(null);
                if (isFinishing()) return;
                // A null config is treated like a connection failure.
                if(config == null) {
                    showError();
                    return;
                }


                //Iniciar el service para descargar los splash
                SplashService.start(getApplicationContext());

                try {
                    AppGlobal.setConfig(getApplicationContext(), config);

                    //Ir a la siguiente actividad
                    try {
                        JSONArray splashs = config.getJSONArray("splashs");

                        // The extra splash screen is used only when the array has entries; a
                        // missing array goes straight to MainActivity.
                        if(splashs.length() > 0)
                            intentMain = new Intent(getApplicationContext(), SplashAdicionalesActivity.class);
                        else
                            intentMain = new Intent(getApplicationContext(), MainActivity.class);

                    } catch (JSONException e) {
                        intentMain = new Intent(getApplicationContext(), MainActivity.class);
                    }

                    //Verificar version actualizada
                    JSONObject objVersion = config.getJSONObject("version").getJSONObject("android");
                    int lastVersion = objVersion.getInt("current");
                    int currentVersion = AppGlobal.getVersion(getApplicationContext());
                    // Example: with current 45, minRequired 40 and installed 42, a suggestion is
                    // attached; with installed 38, the blocking dialog appears instead.
                    if(lastVersion > currentVersion) {
                        if(objVersion.getInt("minRequired") > currentVersion) {
                            showRequestUpdate(objVersion.getJSONObject("alert"));
                            // No screen is scheduled; the only ways on are the dialog's buttons,
                            // which both finish this activity.
                            return;
                        } else {
                            String suggestMessage = objVersion.getJSONObject("alert").getString("suggestMessage");
                            intentMain.putExtra("suggestMessage", suggestMessage);
                            intentMain.putExtra("suggestUpdate", true);
                        }
                    }

                    //Verificar si ingresa a una estacion directamente
                    if (idEstacion != 0) {
                        // MainActivity is started first so that EstacionActivity sits above it and
                        // back returns to the main screen.
                        Intent intentEstacion = new Intent(getApplicationContext(), EstacionActivity.class)
                                .putExtra("idEstacion", idEstacion)
                                .putExtra("idRamal", idRamal)
                                .putExtra("ingresoDirecto", true);
                        Intent intentInicio = new Intent(getApplicationContext(), MainActivity.class);

                        startActivity(intentInicio);
                        startActivity(intentEstacion);
                        finish();
                    } else {
                        //TERMINAR DE CARGAR Y MOSTRAR SPLASH SCREEN END
                        long finMs = System.currentTimeMillis(),
                             passedMs = finMs - inicioMs;

                        // Waits for whatever remains of two seconds: after 700 ms of loading it
                        // waits 1300 ms. A load longer than two seconds gives a negative delay,
                        // which Handler runs as soon as it can.
                        mHandlerMain.postDelayed(mostrarMain, 2000 - passedMs);
                    }

                } catch (JSONException e) {
                    showError();
                }

            }
        });

    }


    /**
     * Opens the intent chosen in onNext, clearing activities above it, and closes the splash.
     */
    private Runnable mostrarMain = new Runnable() {
        public void run() {
            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentMain);
            finish();
        }
    };



}
