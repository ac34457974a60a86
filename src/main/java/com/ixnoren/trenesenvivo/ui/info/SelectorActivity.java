/*
 * Shows a web page about one station, chosen through EstacionesActivity, on a screen with a
 * collapsing app bar. onCreate binds the views, sets up the toolbar and a title that appears only
 * when the bar is fully collapsed, installs the click handlers and WebView callbacks, then asks
 * for fine location permission. Picking a station stores it in estacion, updates the label and
 * calls cargarEstacion, which shows a spinner and loads the station's URL. The WebViewClient then
 * swaps in either the page or the error layout with its retry button. estacion and the WebView
 * state are kept across recreation in the saved instance bundle.
 */
package com.ixnoren.trenesenvivo.ui.info;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.ui.estaciones.EstacionesActivity;

import org.parceler.Parcels;

public class SelectorActivity extends AppCompatActivity {

    /**
     * Request code for the station picker; a result is accepted only with this code and result
     * code ESTACION_SELECCIONADA.
     */
    private static final int REQUEST_ESTACION = 99;

    @BindView(R.id.card_selector)
    CardView cardSelector;

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.txt_desde)
    TextView txtDesde;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.layout_titulo)
    ConstraintLayout layoutTitulo;

    @BindView(R.id.image_estacion)
    ImageView imageView;

    @BindView(R.id.txt_content)
    TextView txtContent;

    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    @BindView(R.id.reintentar)
    Button btnReintentar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindString(R.string.title_activity_info)
    String title;

    @BindString(R.string.url_estaciones)
    String urlEstaciones;

    /**
     * Station whose page is shown; it is null until one is picked or restored, and cargarEstacion
     * loads nothing while it is null.
     */
    Estacion estacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector);
        // Binding must come before the setup calls below, which all touch bound views and strings.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setupAppBar();
        inicializar();
        pedirPermiso();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's state goes into the activity bundle so the loaded page and its history
        // survive recreation, and the chosen station with it, so retry still has one to load.
        webView.saveState(outState);
        outState.putParcelable("estacion", Parcels.wrap(estacion));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
        estacion = Parcels.unwrap(savedInstanceState.getParcelable("estacion"));
    }

    private void setupAppBar() {

        // getSupportActionBar returns the bound toolbar here because setSupportActionBar ran first
        // in onCreate.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the title is currently hidden-state-free, so the blank title
            // is set once per expansion instead of on every offset change.
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and cached afterwards.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range. With a range
                // of 300, an offset of -300 sums to 0, which means fully collapsed, so the title
                // and toolbar appear.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(title);
                    toolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    toolbar.setVisibility(View.INVISIBLE);
                    isShow = false;
                }
            }
        });
    }

    private void inicializar() {

        // In the initial state the placeholder image and text are visible, while the error layout
        // and the spinner are hidden.
        imageView.setVisibility(View.VISIBLE);
        txtContent.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        btnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarEstacion();
            }
        });

        layoutTitulo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title area finishes the activity.
                finish();
            }
        });

        cardSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectorActivity.this, EstacionesActivity.class);
                intent.putExtra(EstacionesActivity.HINT_BUSCAR, "Seleccionar estación...");
                // The result comes back in onActivityResult under REQUEST_ESTACION.
                startActivityForResult(intent, REQUEST_ESTACION);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);

        webView.setWebViewClient(new WebViewClient() {
            // error is shared between the callbacks below. It tells onPageFinished, which also
            // fires after a failed load, not to replace the error layout with the page.
            private boolean error = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load (e.g. after retrying) starts without the previous error
                error = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!error) {
                    view.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    txtContent.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // An error hides the page and the spinner and shows the retry layout; the flag
                // then stops onPageFinished from undoing this.
                error = true;
                view.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                txtContent.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Switches to the loading state before anything else, so a retry always clears an earlier
     * error layout.
     */
    public void cargarEstacion() {
        imageView.setVisibility(View.GONE);
        txtContent.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        if (estacion != null) {
            // The id is appended to the base URL string; an id of 42 gives the url_estaciones
            // value followed by 42.
            String urlFormada = urlEstaciones + estacion.getId();
            webView.loadUrl(urlFormada);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With result code ESTACION_SELECCIONADA, data must carry an "estacion" parcel.
        if (requestCode == REQUEST_ESTACION && resultCode == EstacionesActivity.ESTACION_SELECCIONADA) {
            estacion = Parcels.unwrap(data.getExtras().getParcelable("estacion"));
            // Each accepted pick updates the label and immediately loads the new station's page.
            refrescarTextbox();
        }
    }

    private void refrescarTextbox() {
        // A null station shows a prompt in place of a name.
        txtDesde.setText(estacion == null ? "Seleccioná una estación..." : estacion.getNombre());
        cargarEstacion();
    }

    /**
     * Both branches make the same request with code 1, which onRequestPermissionsResult checks;
     * nothing happens when permission is already granted.
     */
    public void pedirPermiso() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, which a cancelled request produces, is checked for
                // before the first entry is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                break;
            }
        }
    }
}
