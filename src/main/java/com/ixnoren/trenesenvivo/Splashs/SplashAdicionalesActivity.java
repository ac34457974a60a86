/*
 * Shows the extra splash images listed under "splashs" in the stored config, one after another,
 * then opens MainActivity. A single Runnable walks the array through a shared index: it skips
 * entries whose image is not on disk, whose aspect ratio is too narrow for the screen or whose
 * "ifAppNotInstalled" package is installed, and it posts itself again after each shown entry's
 * duration. Tapping an image that carries an "action" URL cancels the sequence, opens MainActivity
 * and then the URL. The update suggestion received from the caller is passed on to MainActivity
 * whichever way the sequence ends.
 */
package com.ixnoren.trenesenvivo.Splashs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixnoren.trenesenvivo.AppGlobal;
import com.ixnoren.trenesenvivo.ui.main.MainActivity;
import com.ixnoren.trenesenvivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdicionalesActivity extends AppCompatActivity {

    /**
     * Loaded from the config in onCreate; setSplash reads it through indiceActual, which only ever
     * grows.
     */
    private JSONArray splashs = null;
    private Handler mHandler = new Handler();
    private boolean suggestUpdate = false;
    private String suggestMessage = "";
    private int indiceActual = 0;
    private ImageView imageView = null;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_adicionales);

        Intent intent = getIntent();

        // The view's tag holds the current splash's action URL, or null when the shown splash has
        // none.
        imageView = findViewById(R.id.viewSplashImagen);
        this.suggestUpdate = intent.getBooleanExtra("suggestUpdate", false);
        this.suggestMessage = intent.getStringExtra("suggestMessage");

        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(imageView.getTag() != null) {
                    // Drops the pending next splash so the sequence cannot launch MainActivity a
                    // second time.
                    mHandler.removeCallbacksAndMessages(null);

                    // MainActivity is started before the URL view, so the link opens on top of it.
                    launchMainActivity();

                    //Redireccionar
                    try {
                        // Without an app for the URL the error is ignored; MainActivity is already
                        // launched.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imageView.getTag().toString())));
                    } catch(ActivityNotFoundException e) {

                    }
                }
            }
        });

        JSONObject config = AppGlobal.getConfig(getApplicationContext());
        try {
            // A config without "splashs" throws here and goes straight to MainActivity.
            this.splashs = config.getJSONArray("splashs");
            // Posted rather than called, so the first splash is set after onCreate returns.
            this.mHandler.post(setSplash);

        } catch(JSONException e) {
            this.launchMainActivity();
        }

    }

    /**
     * Leaving with back, for example, drops the pending next splash, so the sequence does not go
     * on to MainActivity after the user left.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private Runnable setSplash = new Runnable() {
        public void run() {
            try {
                if(indiceActual-1 > splashs.length()) {
                    launchMainActivity();
                    return;
                }

                // Once the index passes the end of the array this throws JSONException, and the
                // catch below opens MainActivity.
                JSONObject splash = splashs.getJSONObject(indiceActual);
                Bitmap imagen = SplashService.loadImageFromStorage(getApplicationContext(), splash.getString("imageName"));

                // A null bitmap means the file is not on disk or could not be decoded; that entry
                // is skipped.
                if(imagen != null) {
                    //Verificar que la proporcion de la imagen sea aceptable para pantalla
                    double imageWidth = imagen.getWidth();
                    double imageHeight = imagen.getHeight();
                    double imageProporcion = imageWidth / imageHeight;

                    WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displaymetrics);

                    double deviceWidth = displaymetrics.widthPixels;
                    double deviceHeight = displaymetrics.heightPixels;
                    double displayProporcion = deviceWidth / deviceHeight;

                    // The image's width/height ratio must be at least 80% of the screen's. For
                    // example, a 900x2400 image (0.375) on a 1080x1920 screen (0.5625) gives 66.7
                    // and is skipped, while a 1080x1920 image on a 1080x2340 screen gives about
                    // 122 and is shown.
                    if((imageProporcion * 100 / displayProporcion) < 80) {
                        indiceActual++;
                        mHandler.post(setSplash);
                        return;
                    }

                    if(splash.has("ifAppNotInstalled")) {
                        String paqueteCondicion = splash.getString("ifAppNotInstalled");
                        if(AppGlobal.isInstalled(getApplicationContext(), paqueteCondicion)) {
                            indiceActual++;
                            mHandler.post(setSplash);
                            return;
                        }
                    }



                    // Clears the previous splash's URL so that tapping a splash without an action
                    // does nothing.
                    imageView.setTag(null);
                    imageView.setImageBitmap(imagen);


                    if(splash.has("action")) {
                        String url = splash.getString("action");
                        imageView.setTag(url);
                    }

                    // Advanced before the delay so the next run moves to the following entry.
                    indiceActual++;

                    // The duration is in milliseconds, since it goes straight to postDelayed; a
                    // missing key throws and ends in MainActivity.
                    int duration = splash.getInt("duration");
                    mHandler.postDelayed(setSplash, duration);
                } else {
                    indiceActual++;
                    mHandler.post(setSplash);
                }

            } catch(JSONException e) {
                launchMainActivity();
            }
        }
    };


    private void launchMainActivity() {
        Intent intentInicio = new Intent(getApplicationContext(), MainActivity.class);
        // The update suggestion from the caller is forwarded so MainActivity can show it.
        intentInicio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentInicio.putExtra("suggestUpdate", this.suggestUpdate);
        intentInicio.putExtra("suggestMessage", this.suggestMessage);

        startActivity(intentInicio);
        finish();
    }
}
