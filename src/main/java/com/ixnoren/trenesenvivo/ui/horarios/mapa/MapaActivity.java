/*
 * Shows a map centred on the departure station, with markers for that station, its nearby stations
 * and the trains of the current schedules, beside a ViewPager whose page 0 is a main card and
 * whose later pages each show one schedule. Once permissions are granted, setMapa configures the
 * tiles, asks the presenter for nearby stations and starts a poll. Each mostrarTiempos reply
 * clears the overlays, redraws every marker and card, and schedules the next poll five seconds
 * later, or ten seconds after mostrarError. trenSeguimiento holds the formation id of the followed
 * train, which is drawn blue and panned to. Polling stops in onPause and restarts in onResume.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.HorariosAdapter;
import com.ixnoren.trenesenvivo.adapters.MapaViewPagerAdapter;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Formacion;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.ui.detalle.DetalleActivity;
import com.ixnoren.trenesenvivo.utils.RevealAnimation;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;
import org.osmdroid.tileprovider.tilesource.TileSourcePolicy;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.parceler.Parcels;

public class MapaActivity extends AppCompatActivity implements Mapa.View {
    static {
        // Set in a static block so it already holds before any instance inflates its layout or
        // loads the vector marker drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Delay after a successful reply before the next poll; mostrarTiempos turns 5 into 5000 ms
     * through TimeUnit.
     */
    private static final long SEGUNDOS_ACTUALIZAR = 5;
    @BindView(R.id.view4)
    View backgroundView;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @Inject
    MapaPresenter mapaPresenter;
    /**
     * Last nearby-station list from the presenter, kept so refreshEstacionesCercanas can redraw
     * those markers after each overlay clear; null until the presenter replies.
     */
    List<CercanasResponse> estacionesCercanas;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.txt_titulo)
    TextView txtTitulo;
    @BindView(R.id.map)
    MapView map;

    /**
     * Schedule passed in the intent; the first mostrarTiempos uses it to pick the train to follow
     * and the page to open, then sets it to null.
     */
    Horario horarioInicial;
    @BindView(R.id.floating_center)
    FloatingActionButton floatingCenter;
    @BindView(R.id.shimmer_loading)
    ShimmerFrameLayout shimmerFrameLayout;


    /**
     * Formation id of the followed train, or null when none is followed; refreshHorarios compares
     * it with each formation id to choose blue or grey icons and whether to pan the map.
     */
    Integer trenSeguimiento;
    /**
     * Latest schedules from the presenter; page n of the ViewPager (n ≥ 1) shows horarios.get(n -
     * 1), because page 0 is the main card.
     */
    List<Horario> horarios;
    MapaViewPagerAdapter viewPagerAdapter;
    Estacion estacionDesde;
    Estacion estacionHasta;
    List<LineaSimple> lineaSimpleList;
    List<RamalDetalle> ramalDetalleList;
    Handler mHandler;
    /**
     * This, trenFiltrado and limit come from the intent and are passed unchanged to each
     * getTiempos call.
     */
    Integer cabeceraFinalId;
    Integer trenFiltrado;
    /**
     * Zero-based index of the schedule matching horarioInicial, waiting for refreshCards to open
     * page index + 1 and then reset it to null.
     */
    Integer setViewPagerIndex;
    Integer limit;
    RevealAnimation mRevealAnimation;
    /**
     * One poll step. The next step is posted only by mostrarTiempos or mostrarError, and every
     * post first removes the pending one, so a single chain of polls runs at a time.
     */
    Runnable runnableGetTiempos = new Runnable() {
        @Override
        public void run() {
            Log.d("Mapa", String.valueOf(cabeceraFinalId));
            // A poll re-posted by a reply that came after onPause is dropped, ending that chain.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                mapaPresenter.getTiempos(estacionDesde, estacionHasta, lineaSimpleList, ramalDetalleList, cabeceraFinalId, trenFiltrado, limit);
        }
    };

    /**
     * ButterKnife binding must come before anything that touches the views, and injection before
     * setMapa, which calls mapaPresenter. estacionDesde must be in the extras, because its name
     * and position are read without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa);
        ButterKnife.bind(this);

        // Keeps osmdroid from tearing the map down when the view is detached from the window.
        map.setDestroyMode(false);

        setStatusBarColor();

        ServicesComponent servicesComponent = ((TrenesApplication) getApplication()).getServicesComponent();
        // Builds the component from the application's services component and injects mapaPresenter
        // into this activity.
        DaggerMapaComponent.builder().servicesComponent(servicesComponent).mapaModule(new MapaModule(this)).activityModule(new ActivityModule(this)).build().inject(this);

        Intent intent = getIntent();

        // Handles the enter and exit animation over the root layout; the back press and taps on
        // the background view call unRevealActivity instead of finish.
        mRevealAnimation = new RevealAnimation(rootLayout, intent, this);
        estacionDesde = Parcels.unwrap(intent.getParcelableExtra("desde"));
        estacionHasta = Parcels.unwrap(intent.getParcelableExtra("hasta"));
        lineaSimpleList = Parcels.unwrap(intent.getParcelableExtra("lineas"));
        ramalDetalleList = Parcels.unwrap(intent.getParcelableExtra("ramales"));
        horarioInicial = Parcels.unwrap(intent.getParcelableExtra("horario"));


        // getIntExtra returns the default when a key is missing, so cabeceraFinalId and
        // trenFiltrado become 0 and limit becomes 50.
        cabeceraFinalId = intent.getIntExtra("cabeceraFinalId", 0);
        trenFiltrado = intent.getIntExtra("trenFiltrado", 0);
        limit = intent.getIntExtra("limit", 50);

        mHandler = new Handler();

        txtTitulo.setText(estacionDesde.getNombre());


        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRevealAnimation.unRevealActivity();
            }
        });

        // The shimmer runs until the first mostrarTiempos hides it.
        shimmerFrameLayout.startShimmer();
        setupCenterButton();

        setupViewPager();
        // On Android 11 (R) and later the permissions are requested at once; earlier versions
        // first show an explanatory dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkPermissionApi30();
        } else {
            checkPermission();
        }
    }

    /**
     * The center button stops following any train, returns to page 0, recentres on the departure
     * station at zoom 14 and redraws the train markers, which are now all grey.
     */
    private void setupCenterButton() {
        floatingCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trenSeguimiento = null;
                viewPager.setCurrentItem(0);
                setPosicionInicial();
                refreshHorarios();

            }
        });
    }

    private void setupViewPager() {
        viewPagerAdapter = new MapaViewPagerAdapter(this);
        // The main card's scroll button moves to page 1, the first schedule.
        viewPagerAdapter.setMainCardListener(new MapaViewPagerAdapter.mainCardListener() {
            @Override
            public void onBotonDesplazarClick() {
                viewPager.setCurrentItem(1);
            }
        });
        HorariosAdapter.OnItemClickListener onItemClickListener = new HorariosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Horario data) {
                // clickEnabled defaults to true when the extra is absent; when it is false,
                // tapping a schedule opens nothing.
                Boolean clickEnabled = getIntent().getBooleanExtra("clickEnabled", true);
                if (clickEnabled) {
                    // DetalleActivity receives the same stations and lines as this screen, plus
                    // the tapped schedule.
                    Intent intent = new Intent(MapaActivity.this, DetalleActivity.class);
                    intent.putExtra("desde", Parcels.wrap(estacionDesde));
                    intent.putExtra("hasta", Parcels.wrap(estacionHasta));
                    intent.putExtra("lineas", Parcels.wrap(lineaSimpleList));
                    intent.putExtra("horario", Parcels.wrap(data));
                    startActivity(intent);
                }
            }

            @Override
            public void onShareItemClick(Horario data) {
                // Shares the schedule as plain text, with a subject and body built by Horario,
                // through the system chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, data.getSubjectCompartir(MapaActivity.this));
                sendIntent.putExtra(Intent.EXTRA_TEXT, data.getTextoCompartir(MapaActivity.this));
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.compartir_viaje)));
            }

            public void onMapaItemClick(Horario data, View card, View button) {

            }
        };

        viewPagerAdapter.setOnItemClickListener(onItemClickListener);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page 0 stops following and recentres the map. Page n follows the formation of
            // horarios.get(n - 1) when it has one. The check horarios.size() >= position keeps n -
            // 1 in range: with 3 schedules, pages 1 to 3 map to indices 0 to 2.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    trenSeguimiento = null;
                    setPosicionInicial();
                    refreshHorarios();
                } else if (horarios != null && horarios.size() >= position) {
                    Horario horario = horarios.get(position - 1);
                    if (horario.servicio.getFormacion() != null) {
                        trenSeguimiento = horario.servicio.getFormacion().getId();
                    } else {
                        trenSeguimiento = null;
                    }
                    refreshHorarios();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("", "");
            }

        });

    }

    /**
     * Clearing the translucent-status flag and adding the system-bar-background flag lets
     * setStatusBarColor take effect; that call exists only from Lollipop on.
     */
    private void setStatusBarColor() {
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#638092"));
        }
    }

    /**
     * Requests fine location and external-storage write together under code 9999. setMapa runs now
     * if both are already held; otherwise it runs from onRequestPermissionsResult. In either case
     * the method then points osmdroid's base path and tile cache at folders under the app's files
     * directory and creates those folders when missing.
     */
    public void checkPermissionApi30() {
        int permisoUbicacion = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permisoAlmacenamiento = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permisoUbicacion == PackageManager.PERMISSION_GRANTED && permisoAlmacenamiento == PackageManager.PERMISSION_GRANTED) {
            setMapa();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 9999);
        }

        IConfigurationProvider instance = Configuration.getInstance();
        File basePath = new File(getFilesDir().getAbsolutePath(), "osmdroid");

        Log.e("MAP", basePath.toString());
        if (!basePath.exists()) {
            basePath.mkdirs();
        }
        instance.setOsmdroidBasePath(basePath);
        File tileCache = new File(getFilesDir().getAbsolutePath(), "tile");
        if (!tileCache.exists()) {
            tileCache.mkdirs();
        }
        Log.e("MAP", tileCache.toString());
        instance.setOsmdroidTileCache(tileCache);
    }


    /**
     * When all-files access is already granted, the map is set up. Otherwise a dialog sends the
     * user to the system all-files-access screen for this package and finishes this activity. The
     * catch opens the general screen, without package data, if the first intent throws.
     */
    private void permisosApi30() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                setMapa();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alerta");
                builder.setMessage("Es necesario que actives los permisos de almacenamiento. Gracias");
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                intent.addCategory("android.intent.category.DEFAULT");
                                intent.setData(Uri.parse(String.format("package:%s", getPackageName())));

                                startActivityForResult(intent, 100);
                                finish();
                            } catch (Exception e) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                startActivityForResult(intent, 100);
                                finish();
                            }
                        }
                    }
                };
                builder.setPositiveButton("Acepto", dialogClickListener);

                builder.create();

                builder.show();
            }
        }
    }

    /**
     * Used before Android 11: when either permission is missing, a dialog explains why it is
     * needed. Continuar starts the 9999 request and Cancelar finishes the activity.
     */
    private void checkPermission() {
        int permisoUbicacion = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permisoAlmacenamiento = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permisoUbicacion == PackageManager.PERMISSION_GRANTED && permisoAlmacenamiento == PackageManager.PERMISSION_GRANTED) {
            setMapa();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View dialogView = inflater.inflate(R.layout.layout_dialog_permiso, null, false);

            TextView txtDescripcion = dialogView.findViewById(R.id.txt_descripcion);

            txtDescripcion.setText(getResources().getText(R.string.txt_permiso_mapa));
            builder.setView(dialogView);
            DialogInterface.OnClickListener aceptarListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(MapaActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , 9999);

                }
            };

            DialogInterface.OnClickListener cancelarListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    finish();
                }
            };
            builder.setPositiveButton("Continuar", aceptarListener);
            builder.setNegativeButton("Cancelar", cancelarListener);
            // Non-cancelable, so back or an outside tap cannot dismiss the dialog without choosing
            // one of the two buttons.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Uses PNG tiles of 256 px at zoom 0–19 from the url_tiles resource, limits user zoom to
     * 13–17, centres on the departure station at zoom 14, asks for nearby stations, draws the
     * start marker and starts polling immediately.
     */
    private void setMapa() {

        // osmdroid sends this user agent with its tile requests.
        Configuration.getInstance().setUserAgentValue("com.ixnoren.trenesenvivo");
        XYTileSource tileSource = new XYTileSource("Mapnik",
                0, 19, 256, ".png", new String[]{getResources().getString(R.string.url_tiles)},
                "© Trenes Argentinos",
                new TileSourcePolicy(5, 15)
        );

        map.setTileSource(tileSource);
        map.setBuiltInZoomControls(false);
        map.setMultiTouchControls(true);

        map.setMaxZoomLevel(17.0);
        map.setMinZoomLevel(13.0);

        GeoPoint startPoint = new GeoPoint(estacionDesde.getPosicion().getLat(), estacionDesde.getPosicion().getLon());
        IMapController mapController = map.getController();
        mapController.setZoom(14);
        mapController.setCenter(startPoint);

        mapaPresenter.obtenerCercanas(estacionDesde);
        refreshEstacionInicial();
        // Removing before posting keeps only one pending poll when setMapa runs more than once.
        mHandler.removeCallbacks(runnableGetTiempos);
        mHandler.post(runnableGetTiempos);
        map.getZoomController().setOnZoomListener(
                new CustomZoomButtonsController.OnZoomListener() {

                    @Override
                    public void onVisibilityChanged(boolean visible) {

                    }

                    // Zooming through the zoom controller stops following, so the camera is no
                    // longer pulled back to a train.
                    @Override
                    public void onZoom(boolean zoomIn) {
                        trenSeguimiento = null;

                    }
                }
        );
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
        setPosicionInicial();
    }

    /**
     * Animates to the departure station and resets the zoom to 14; callers clear trenSeguimiento
     * first so the next redraw does not pan away again.
     */
    private void setPosicionInicial() {
        Log.e("ESTACION DESDE", String.valueOf(estacionDesde.getPosicion().getLat()));
        GeoPoint pointPosicionInicial = new GeoPoint(estacionDesde.getPosicion().getLat(), estacionDesde.getPosicion().getLon());
        IMapController mapController = map.getController();
        mapController.animateTo(pointPosicionInicial);
        mapController.setZoom(14);
    }

    /**
     * Adds a red circle centred on the departure station. Tapping it pans there and stops
     * following. Returning false leaves the tap unconsumed, so osmdroid's default marker handling
     * also runs.
     */
    private void refreshEstacionInicial() {
        GeoPoint pointPosicionInicial = new GeoPoint(estacionDesde.getPosicion().getLat(), estacionDesde.getPosicion().getLon());

        Marker startMarker = new Marker(map);
        startMarker.setPosition(pointPosicionInicial);
        startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);

        startMarker.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_mapa_circle_red));
        startMarker.setOnMarkerClickListener((marker, mapView) -> {
            map.getController().animateTo(marker.getPosition());
            trenSeguimiento = null;
            return false;
        });
        map.getOverlays().add(startMarker);
    }


    /**
     * Both results must be granted, in the order requested (location, then storage); any denial
     * finishes the activity. setMapa has already posted a poll, and the repost here replaces it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case 9999:
                Log.e("ENTRO", "GRANT RESULT");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    setMapa();
                    mHandler.removeCallbacks(runnableGetTiempos);
                    mHandler.post(runnableGetTiempos);

                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * map.onResume resumes osmdroid's work for the view.
     */
    public void onResume() {
        super.onResume();
        map.onResume();
        // Restarts polling, replacing one already posted from setMapa or the permission result.
        mHandler.removeCallbacks(runnableGetTiempos);
        mHandler.post(runnableGetTiempos);


    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, which stops the
     * poll. A reply still in flight may post again, and the lifecycle check in the runnable
     * discards that post.
     */
    public void onPause() {
        super.onPause();
        map.onPause();
        mHandler.removeCallbacksAndMessages(null);


    }

    @Override
    public void onBackPressed() {
        mRevealAnimation.unRevealActivity();
    }

    /**
     * Keeps the list so the nearby markers can be redrawn after each overlay clear in
     * mostrarTiempos.
     */
    @Override
    public void cargarCercanas(List<CercanasResponse> cercanas) {
        estacionesCercanas = cercanas;
        refreshEstacionesCercanas();
    }

    /**
     * Adds one plain circle per nearby station, with the same pan-and-stop-following tap as the
     * start marker; draws nothing while the list is null.
     */
    public void refreshEstacionesCercanas() {

        if (estacionesCercanas != null) {
            for (CercanasResponse cercana :
                    estacionesCercanas) {


                Estacion estacion = cercana.getEstacion();
                GeoPoint startPoint = new GeoPoint(estacion.getPosicion().getLat(), estacion.getPosicion().getLon());
                if (map != null) {
                    Marker startMarker = new Marker(map);
                    startMarker.setPosition(startPoint);
                    startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
                    startMarker.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_mapa_circle));
                    startMarker.setOnMarkerClickListener((marker, mapView) -> {
                        map.getController().animateTo(marker.getPosition());
                        trenSeguimiento = null;
                        return false;
                    });
                    map.getOverlays().add(startMarker);
                }
            }
        }
    }

    /**
     * Steps run in this order: hide the shimmer, store the schedules, resolve the initial train
     * once, clear and redraw every overlay, refresh the cards, redraw the map and schedule the
     * next poll.
     */
    @Override
    public void mostrarTiempos(List<Horario> horarios) {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        this.horarios = horarios;

        // Matches by formation id. If the passed train is at index 2, trenSeguimiento becomes its
        // id and setViewPagerIndex becomes 2, so refreshCards opens page 3. When several schedules
        // match, the last one wins.
        if (horarioInicial != null) {
            if (horarioInicial.servicio.getFormacion() != null) {
                for (int i = 0; i < horarios.size(); i++) {
                    Horario horario = horarios.get(i);
                    Formacion formacion = horario.servicio.getFormacion();
                    if (formacion != null && formacion.getId().equals(horarioInicial.servicio.getFormacion().getId())) {
                        trenSeguimiento = horarioInicial.servicio.getFormacion().getId();
                        setViewPagerIndex = i;
                    }
                }
            }
            horarioInicial = null;
        }

        // Every refresh adds new markers, so all overlays are cleared first and the station
        // markers are then added back before the trains.
        map.getOverlays().clear();
        refreshEstacionInicial();
        refreshEstacionesCercanas();
        refreshHorarios();

        refreshCards();

        runOnUiThread(() -> map.invalidate());
        mHandler.removeCallbacks(runnableGetTiempos);
        // Schedules the next poll 5 s after this reply, replacing any pending one.
        mHandler.postDelayed(runnableGetTiempos, TimeUnit.SECONDS.toMillis(SEGUNDOS_ACTUALIZAR));
    }

    /**
     * The +1 skips the main card at page 0, and the index is reset so later replies leave the page
     * alone.
     */
    private void refreshCards() {
        viewPagerAdapter.setHorarios(horarios);
        viewPagerAdapter.notifyDataSetChanged();

        if (setViewPagerIndex != null) {
            viewPager.setCurrentItem(setViewPagerIndex + 1);
            setViewPagerIndex = null;
        }
    }


    /**
     * Adds one marker per schedule whose formation has a position; trains with no position are
     * skipped. Ascending trains use the plain icon anchored at its bottom edge, and others use the
     * "arriba" icon anchored at its top edge. A marker is blue when its formation id equals
     * trenSeguimiento and grey otherwise.
     */
    private void refreshHorarios() {

        if (horarios != null) {
            for (int i = 0; i < horarios.size(); i++) {
                Horario horario = horarios.get(i);
                Formacion formacion = horario.servicio.getFormacion();
                if (formacion != null && formacion.getPosicion() != null) {

                    GeoPoint startPoint = new GeoPoint(formacion.getPosicion().getLat(), formacion.getPosicion().getLon());
                    // Captured so that tapping this marker can open page i + 1, the card for this
                    // schedule.
                    final int finalI = i;
                    runOnUiThread(() -> {
                        Marker startMarker = new Marker(map);
                        startMarker.setPosition(startPoint);
                        if (horario.servicio.getAscendente()) {
                            int drawableId;
                            if (trenSeguimiento == null || !trenSeguimiento.equals(formacion.getId())) {
                                drawableId = R.drawable.ic_mapa_tren_gris;
                            } else {
                                drawableId = R.drawable.ic_mapa_tren_azul;
                            }
                            startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                            startMarker.setIcon(ContextCompat.getDrawable(this, drawableId));
                        } else {
                            int drawableId;
                            if (trenSeguimiento == null || !trenSeguimiento.equals(formacion.getId())) {
                                drawableId = R.drawable.ic_mapa_tren_gris_arriba;
                            } else {
                                drawableId = R.drawable.ic_mapa_tren_azul_arriba;
                            }


                            startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_TOP);
                            startMarker.setIcon(ContextCompat.getDrawable(this, drawableId));
                        }

                        // Tapping a train follows it and moves to its card, which fires
                        // onPageSelected and a redraw with the blue icon.
                        startMarker.setOnMarkerClickListener((marker, mapView) -> {
                            map.getController().animateTo(marker.getPosition());
                            trenSeguimiento = horario.servicio.getFormacion().getId();
                            viewPager.setCurrentItem(finalI + 1);
                            return false;
                        });
                        map.getOverlays().add(startMarker);

                        // Pans to the followed train on each redraw, so the camera tracks it as
                        // new positions arrive every poll.
                        if (trenSeguimiento != null && trenSeguimiento.equals(horario.servicio.getFormacion().getId())) {
                            map.getController().animateTo(startMarker.getPosition());
                        }
                    });
                }
            }
        }
    }

    /**
     * The message is not shown; polling retries after 10 seconds instead of the usual 5.
     */
    @Override
    public void mostrarError(String mensaje) {
        mHandler.removeCallbacks(runnableGetTiempos);
        mHandler.postDelayed(runnableGetTiempos, 10 * 1000);
    }
}
