/*
 * Runs the timetable screen for one trip, holding its state in estacionDesde, estacionHasta,
 * lineas and buscarItinerarioRequest. onCreate injects the presenter and store, reads the trip
 * from the intent and calls actualizarViaje. Every later change of station passes through that
 * method too, whether it comes from the pickers in onActivityResult, the presenter's
 * cargarCercana, swap or clear. The hosted fragments call back through the InteractionListener
 * methods to switch between live departures, the date picker and a scheduled search. Favourites
 * are toggled straight in the ObjectBox store and then announced on the EventBus.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.models.Alerta;
import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Favorito;
import com.ixnoren.trenesenvivo.models.Favorito_;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.events.FavoritosEvent;
import com.ixnoren.trenesenvivo.ui.estaciones.EstacionesActivity;
import com.ixnoren.trenesenvivo.ui.horarios.alertas.AlertasViajeActivity;
import com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha.FechaFragment;
import com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial.InicialFragment;
import com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos.TiemposFragment;
import com.ixnoren.trenesenvivo.ui.horarios.mapa.MapaActivity;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * Timetable of a trip: origin ("desde"), optional destination ("hasta"), the line filter ("linea")
 * or a saved favourite ("favoritoId"). Without an origin it looks up the nearest station. It hosts
 * the live departures, the date selector and the scheduled search.
 */
public class HorariosActivity extends AppCompatActivity implements Horarios.View, Horarios.InteractionListener {

    /**
     * onActivityResult uses these codes to tell which end of the trip a picked station is for.
     * REQUEST_GPS pairs requestGpsPermission with onRequestPermissionsResult.
     */
    private static final int REQUEST_DESDE = 1;
    private static final int REQUEST_HASTA = 2;
    private static final int REQUEST_GPS = 3;

    @Inject HorariosPresenter presenter;
    @Inject BoxStore boxStore;

    @BindView(R.id.coordinator_layout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar_layout) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar) AppBarLayout appBarLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.image_favorita) ImageView imageFavorita;
    @BindView(R.id.constrain_favorita) ConstraintLayout constrainFavorita;
    @BindView(R.id.layout_titulo) ConstraintLayout layoutTitulo;
    @BindView(R.id.layout_desde) ConstraintLayout layoutDesde;
    @BindView(R.id.layout_hasta) ConstraintLayout layoutHasta;
    @BindView(R.id.txt_linea) TextView txtLinea;
    @BindView(R.id.txt_desde) TextView txtDesde;
    @BindView(R.id.txt_hasta) TextView txtHasta;
    @BindView(R.id.constrain_mapa) ConstraintLayout constrainMapa;
    @BindView(R.id.constrain_invertir) ConstraintLayout constrainInvertir;
    @BindView(R.id.radio_salir_ahora) RadioButton radioSalirAhora;
    @BindView(R.id.radio_programar) RadioButton radioProgramar;
    @BindView(R.id.scroll_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.frame_layout_horarios) FrameLayout frameLayoutHorarios;
    @BindView(R.id.include_alertas_toolbar) View alertasToolbar;
    @BindView(R.id.include_alertas_collapsed) View alertasCollapsed;
    @BindView(R.id.image_clear_destino) ImageView imageClearDestino;
    @BindColor(R.color.colorLoading) int colorLoading;
    @BindColor(R.color.color_texto_estaciones_grey) int colorTextoEstaciones;

    /**
     * A null origin means the nearest station is still being found. A null destination means no
     * destination, and buscarFavorito then matches only favourites without one.
     */
    Estacion estacionDesde;
    Estacion estacionHasta;
    /**
     * Stays null unless the intent carries a "linea", and then it holds that one line. It is
     * handed to the presenter, the pickers, the map and every timetable fragment.
     */
    List<LineaSimple> lineas;
    List<Alerta> alertas;
    /**
     * Last scheduled search. actualizarViaje reruns it in scheduled mode, and the date picker
     * opens at its date.
     */
    BuscarItinerarioRequest buscarItinerarioRequest;
    Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horarios);
        ButterKnife.bind(this);

        // Injection must come before the intent handling below, which uses boxStore and presenter.
        DaggerHorariosComponent.builder()
                .servicesComponent(((TrenesApplication) getApplication()).getServicesComponent())
                .horariosModule(new HorariosModule(this))
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        estacionDesde = Parcels.unwrap(intent.getParcelableExtra("desde"));
        estacionHasta = Parcels.unwrap(intent.getParcelableExtra("hasta"));
        LineaSimple linea = Parcels.unwrap(intent.getParcelableExtra("linea"));
        if (linea != null) {
            lineas = new ArrayList<>();
            lineas.add(linea);
            txtLinea.setText(linea.getNombre());
        } else {
            txtLinea.setVisibility(View.GONE);
        }
        // A stored favourite replaces both stations taken from the extras. An id of 0, or one with
        // no row in the box, keeps them as they were.
        long favoritoId = intent.getLongExtra("favoritoId", 0);
        if (favoritoId != 0) {
            Favorito favorito = boxStore.boxFor(Favorito.class).get(favoritoId);
            if (favorito != null) {
                estacionDesde = favorito.getDesde();
                estacionHasta = favorito.getHasta();
            }
        }
        presenter.setLineas(lineas);

        setupListeners();
        // buscarItinerarioRequest is still null here, so actualizarViaje loads the live
        // departures.
        radioSalirAhora.setChecked(true);
        actualizarViaje();
    }

    private void setupListeners() {
        layoutTitulo.setOnClickListener(v -> finish());
        // Each picker is given the station at the other end of the trip as EXCLUDE.
        layoutDesde.setOnClickListener(v -> elegirEstacion(REQUEST_DESDE, "Desde estación...", estacionHasta));
        layoutHasta.setOnClickListener(v -> elegirEstacion(REQUEST_HASTA, "Hasta estación...", estacionDesde));
        imageClearDestino.setOnClickListener(v -> {
            estacionHasta = null;
            actualizarViaje();
        });
        // Swapping needs both ends; with either one missing the tap does nothing.
        constrainInvertir.setOnClickListener(v -> {
            if (estacionDesde != null && estacionHasta != null) {
                Estacion desde = estacionDesde;
                estacionDesde = estacionHasta;
                estacionHasta = desde;
                actualizarViaje();
            }
        });
        constrainFavorita.setOnClickListener(v -> cambiarFavorito());
        constrainMapa.setOnClickListener(this::abrirMapa);
        View.OnClickListener alertasListener = this::abrirAlertas;
        alertasToolbar.setOnClickListener(alertasListener);
        alertasCollapsed.setOnClickListener(alertasListener);
        radioSalirAhora.setOnClickListener(v -> requestSalirAhora());
        radioProgramar.setOnClickListener(v -> showSelectorFecha());
    }

    private void elegirEstacion(int requestCode, String hint, Estacion exclude) {
        Intent intent = new Intent(this, EstacionesActivity.class);
        intent.putExtra(EstacionesActivity.LINEAS, Parcels.wrap(lineas));
        intent.putExtra(EstacionesActivity.HINT_BUSCAR, hint);
        intent.putExtra(EstacionesActivity.EXCLUDE, Parcels.wrap(exclude));
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed in any other way, or without data, leaves the trip unchanged.
        if (resultCode != EstacionesActivity.ESTACION_SELECCIONADA || data == null) {
            return;
        }
        Estacion estacion = Parcels.unwrap(data.getParcelableExtra("estacion"));
        if (requestCode == REQUEST_DESDE) {
            // Choosing the origin by hand stops a running nearest-station search first. Otherwise
            // its later cargarCercana could replace the station picked here.
            if (presenter.isSearchingLocation()) {
                presenter.cancelSearchingLocation();
            }
            estacionDesde = estacion;
        } else if (requestCode == REQUEST_HASTA) {
            estacionHasta = estacion;
        }
        actualizarViaje();
    }

    /**
     * Shows the trip in the header and loads its content: the departures (or the scheduled search
     * when that mode is on), or, without an origin, the placeholder while the nearest one is found.
     */
    private void actualizarViaje() {
        ocultarError();
        restoreAlertas();
        presenter.setExclude(estacionHasta);
        txtHasta.setText(estacionHasta != null ? estacionHasta.getNombre() : "");
        imageClearDestino.setVisibility(estacionHasta != null ? View.VISIBLE : View.GONE);
        // Passing false writes the current origin name, or an empty text, over any "searching"
        // label.
        showLoadingLocalizando(false);
        // With no origin, the nearest station is requested. Its result comes back through
        // cargarCercana, which sets the origin and calls this method again, this time past the
        // check.
        if (estacionDesde == null) {
            constrainFavorita.setVisibility(View.GONE);
            mostrarFragment(InicialFragment.newInstance());
            presenter.obtenerCercana();
            return;
        }
        constrainFavorita.setVisibility(View.VISIBLE);
        imageFavorita.setSelected(buscarFavorito() != null);
        presenter.checkAlertas(estacionDesde, estacionHasta);
        // In scheduled mode the last request is rerun with the current stations. For example,
        // after swapping the ends, requestProgramadas rewrites its desde and hasta with the
        // swapped ids.
        if (radioProgramar.isChecked() && buscarItinerarioRequest != null) {
            requestProgramadas(buscarItinerarioRequest);
        } else {
            requestSalirAhora();
        }
    }

    private void mostrarFragment(Fragment fragment) {
        // Only the live departures set a refresh listener again, when they are created.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(null);
        swipeRefreshLayout.setEnabled(false);
        // commitAllowingStateLoss lets the swap happen even after state was saved, such as when a
        // result arrives late; the change may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_horarios, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * estacionDesde must not be null, so every caller checks it first. The query matches
     * non-deleted favourites with the same origin id and either the same destination id or, with
     * no destination, a null one. findFirst gives null when there is none.
     */
    private Favorito buscarFavorito() {
        QueryBuilder<Favorito> query = boxStore.boxFor(Favorito.class).query()
                .equal(Favorito_.deleted, false)
                .equal(Favorito_.estacionDesdeId, estacionDesde.getId());
        if (estacionHasta != null) {
            query.equal(Favorito_.estacionHastaId, estacionHasta.getId());
        } else {
            query.isNull(Favorito_.estacionHastaId);
        }
        return query.build().findFirst();
    }

    private void cambiarFavorito() {
        if (estacionDesde == null) {
            return;
        }
        Favorito favorito = buscarFavorito();
        if (favorito != null) {
            // A tap on a saved trip removes its row outright; it does not just set deleted.
            boxStore.boxFor(Favorito.class).remove(favorito.id);
        } else {
            // The name starts as the origin alone and becomes "A - B" when a destination A to B
            // exists. The station ids are stored besides the relations, and buscarFavorito queries
            // by those ids.
            favorito = new Favorito();
            favorito.nombre = estacionDesde.getNombre();
            favorito.estacionDesdeId = estacionDesde.getId();
            favorito.nombreEstacionDesde = estacionDesde.getNombre();
            favorito.setDesde(estacionDesde);
            if (estacionHasta != null) {
                favorito.nombre = estacionDesde.getNombre() + " - " + estacionHasta.getNombre();
                favorito.estacionHastaId = estacionHasta.getId();
                favorito.nombreEstacionHasta = estacionHasta.getNombre();
                favorito.setHasta(estacionHasta);
            }
            favorito.deleted = false;
            boxStore.boxFor(Favorito.class).put(favorito);
        }
        // The star is read back from the store, so it shows what was really saved; the event lets
        // other screens reload their favourites.
        imageFavorita.setSelected(buscarFavorito() != null);
        EventBus.getDefault().post(new FavoritosEvent());
    }

    private void abrirMapa(View v) {
        if (estacionDesde == null) {
            return;
        }
        Intent intent = new Intent(this, MapaActivity.class);
        intent.putExtra("desde", Parcels.wrap(estacionDesde));
        intent.putExtra("hasta", Parcels.wrap(estacionHasta));
        intent.putExtra("lineas", Parcels.wrap(lineas));
        // The reveal point is the centre of the tapped view in window coordinates. For example, a
        // view at x 100 and 40 wide gives X 120.
        putReveal(intent, v);
        ActivityCompat.startActivity(this, intent, null);
        // Turns off the default window animation when the map opens.
        overridePendingTransition(0, 0);
    }

    private void abrirAlertas(View v) {
        Intent intent = new Intent(this, AlertasViajeActivity.class);
        intent.putExtra(AlertasViajeActivity.LISTADO_ALERTAS, Parcels.wrap(alertas));
        putReveal(intent, v);
        ActivityCompat.startActivity(this, intent, null);
        overridePendingTransition(0, 0);
    }

    /**
     * Integer division: a view 41 pixels wide gives an offset of 20.
     */
    private void putReveal(Intent intent, View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", location[0] + v.getWidth() / 2);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", location[1] + v.getHeight() / 2);
    }

    @Override
    protected void onDestroy() {
        // A location search still running would call back into an activity that is going away, so
        // it is cancelled first.
        if (presenter != null && presenter.isSearchingLocation()) {
            presenter.cancelSearchingLocation();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant retries the nearest-station search; a denial or an empty result array does
        // nothing here.
        if (requestCode == REQUEST_GPS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.obtenerCercana();
        }
    }

    // Horarios.View

    @Override
    public void showLoadingLocalizando(Boolean requestFocus) {
        // requestFocus is unboxed, so it must not be null. true shows the searching label in the
        // loading colour.
        if (requestFocus) {
            txtDesde.setText("Buscando estación cercana...");
            txtDesde.setTextColor(colorLoading);
        } else {
            txtDesde.setText(estacionDesde != null ? estacionDesde.getNombre() : "");
            txtDesde.setTextColor(colorTextoEstaciones);
        }
    }

    @Override
    public void mostrarError(String error, int duracion) {
        // Only one snackbar is kept; the previous one is dismissed before a new one is shown.
        ocultarError();
        snackbar = Snackbar.make(coordinatorLayout, error, duracion);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorError));
        snackbar.show();
    }

    @Override
    public void cargarCercana(Estacion estacion) {
        // The found station goes through actualizarViaje, like a station picked by hand.
        estacionDesde = estacion;
        actualizarViaje();
    }

    @Override
    public void expandAlertas(List<Alerta> alertas) {
        // The list is stored even when null or empty, so abrirAlertas always passes the last one
        // received.
        this.alertas = alertas;
        if (alertas == null || alertas.isEmpty()) {
            restoreAlertas();
            return;
        }
        alertasToolbar.setVisibility(View.VISIBLE);
        alertasCollapsed.setVisibility(View.VISIBLE);
    }

    @Override
    public void restoreAlertas() {
        alertasToolbar.setVisibility(View.GONE);
        alertasCollapsed.setVisibility(View.GONE);
    }

    @Override
    public void requestGpsPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GPS);
    }

    // Horarios.InteractionListener

    @Override
    public void requestProgramadas(BuscarItinerarioRequest params) {
        // With no origin the request is dropped and not stored.
        if (estacionDesde == null) {
            return;
        }
        // The caller's object is kept and changed in place: its desde and hasta are set from the
        // current stations, and hasta is null with no destination.
        buscarItinerarioRequest = params;
        params.desde = estacionDesde.getId();
        params.hasta = estacionHasta != null ? estacionHasta.getId() : null;
        radioProgramar.setChecked(true);
        ocultarError();
        mostrarFragment(TiemposFragment.newInstance(estacionDesde, estacionHasta, lineas, params));
    }

    @Override
    public void requestSalirAhora() {
        // The radio is checked even with no origin, so the mode shown follows the user's choice.
        radioSalirAhora.setChecked(true);
        if (estacionDesde == null) {
            return;
        }
        ocultarError();
        mostrarFragment(TiemposFragment.newInstance(estacionDesde, estacionHasta, lineas));
    }

    @Override
    public void showSelectorFecha() {
        radioProgramar.setChecked(true);
        FechaFragment fecha = FechaFragment.newInstance();
        // The picker opens at the date of the last scheduled search, when there is one.
        if (buscarItinerarioRequest != null) fecha.setFecha(buscarItinerarioRequest.getFechaHora());
        mostrarFragment(fecha);
    }

    @Override
    public void setupFragmentColor(int color) {
        frameLayoutHorarios.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void setRefreshing(Boolean isRefreshinig) {
        swipeRefreshLayout.setRefreshing(isRefreshinig);
    }

    @Override
    public void setRefreshListener(Horarios.RefreshListener listener) {
        // mostrarFragment disables swiping again on every fragment change, so a fragment that
        // wants refresh must call this after it is shown.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(() -> listener.onRefreshListener());
    }

    @Override
    public void ocultarError() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    @Override
    public void setToolbarCanDrag(boolean canDrag) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // A new Behavior replaces the old one on each call, and canDrag is captured as a fixed
        // value for that behavior.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return canDrag;
            }
        });
        params.setBehavior(behavior);
    }
}
