/*
 * Shows the detail of one train service chosen in a search: a header with origin, destination,
 * line and train number, the service row, a list of its stops and, for real-time services, a
 * marker that slides along a guideline to show where the train is. onCreate builds the injection
 * component, reads the wrapped models from the intent, logs an analytics event and shows a
 * shimmering placeholder list. onResume asks the presenter for times. showHorario and showError
 * are the Detalle.View callbacks, and the presenter is built with this activity as that view. Each
 * real-time reply rebinds the screen and posts the next request on the shared handler, which
 * onPause clears.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import android.animation.ValueAnimator;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.HorariosAdapter;
import com.ixnoren.trenesenvivo.adapters.ParadasAdapter;
import com.ixnoren.trenesenvivo.adapters.ParadasAdapterLoading;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.EstacionParada;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.ui.horarios.mapa.MapaActivity;
import com.ixnoren.trenesenvivo.ui.webview.WebviewActivity;
import com.ixnoren.trenesenvivo.viewholders.HorarioViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.parceler.Parcels;

public class DetalleActivity extends AppCompatActivity implements Detalle.View {
        /**
         * Number of placeholder rows the loading adapter draws while the first reply is awaited.
         */
        private static final Integer CANTIDAD_LOADING=10;
        /**
         * Seconds showError waits before asking again, half the normal refresh interval.
         */
        private static final long INTERVALO_REINTENTO=5;

        @BindString(R.string.txt_recorrido) String txtRecorrido;

        @BindView(R.id.coordinator_layout)
        ConstraintLayout coordinatorLayout;

        @BindView(R.id.constrain_listado)
        ConstraintLayout constraintListado;

        @BindView(R.id.layout_titulo)
        ConstraintLayout layoutTitulo;

        @BindView(R.id.txt_titulo_busqueda)
        TextView txtTituloBusqueda;

        @BindView(R.id.txt_linea)
        TextView txtLinea;

        @BindView(R.id.shimmer_layout)
        ShimmerFrameLayout shimmerFrameLayout;

        @BindView(R.id.recycler_paradas_loading)
        RecyclerView recyclerLoading;

        @BindView(R.id.recycler_paradas)
        RecyclerView recyclerView;

        /**
         * Guideline whose guidePercent, from 0 to 1 along the layout, places imagePosition;
         * calcularPosicionTren animates it.
         */
        @BindView(R.id.guide_position)
        Guideline guidePosition;

        @BindView(R.id.image_position)
        ImageView imagePosition;

        @BindView(R.id.layout_intermedia)
        View layoutIntermedia;

        @BindView(R.id.txt_numero_tren)
        TextView txtNumeroTren;

        /**
         * Set by component.inject in onCreate, so it is null before that call.
         */
        @Inject DetallePresenter presenter;

        /**
         * The service on screen: it comes from the "horario" extra, then is replaced by the first
         * item of each showHorario reply; most methods dereference horario.servicio unchecked, so
         * the intent must carry it.
         */
        Horario horario;
        /**
         * The request and both stations are passed back unchanged on every getTiempos call and
         * forwarded to the map screen; estacionHasta may be null.
         */
        BuscarItinerarioRequest buscarItinerarioRequest;
        Estacion estacionDesde;
        Estacion estacionHasta;
        List<LineaSimple> lineaSimpleList;
        ParadasAdapter paradasAdapter;

        /**
         * Holds at most one pending refresh or retry, because every post here is preceded by
         * removeCallbacksAndMessages(null).
         */
        private Handler handler;
        private static final long INTERVALO_ACTUALIZACION = 10; //segundos

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout must be set before ButterKnife.bind, which looks up the required
                // views in it.
                setContentView(R.layout.activity_detalle);
                ButterKnife.bind(this);

                ServicesComponent appComponent = ((TrenesApplication)getApplication()).getServicesComponent();
                DetalleComponent component = DaggerDetalleComponent.builder()
                        .servicesComponent(appComponent)
                        .detalleModule(new DetalleModule(this))
                        .activityModule(new ActivityModule(this))
                        .build();
                // Injection must finish before setupHorario or onResume use presenter.
                component.inject(this);

                // The handler must exist before setupHorario, which posts to it.
                handler = new Handler();
                // Must run before the next lines, which dereference horario and the stations.
                cargarIntent(getIntent());
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerLoading.setNestedScrollingEnabled(false);
                recyclerLoading.setLayoutManager(new LinearLayoutManager(this));

                txtLinea.setText(horario.servicio.getRamal().getLinea().getNombre());

                // The train number is optional; GONE also removes the space the view would take.
                if (horario.servicio.getTren() != null) {
                    txtNumeroTren.setVisibility(View.VISIBLE);
                    txtNumeroTren.setText(horario.servicio.getTren());
                } else txtNumeroTren.setVisibility(View.GONE);

                Bundle params = new Bundle();
                params.putInt("desdeId", horario.desde.getId());
                params.putString("desdeNombre", horario.desde.getNombre());

                // Destination keys are logged only when a destination exists; "tren" may be logged
                // as null.
                if (horario.hasta != null) {
                        params.putInt("hastaId", horario.hasta.getId());
                        params.putString("hastaNombre", horario.hasta.getNombre());
                }
                params.putString("tren", horario.servicio.getTren());
                params.putInt("ramalId", horario.servicio.getRamal().getId());
                params.putString("ramalNombre", horario.servicio.getRamal().getNombre());
                params.putString("lineaNombre", horario.servicio.getRamal().getLinea().getNombre());
                params.putInt("lineaId", horario.servicio.getRamal().getLinea().getId());
                FirebaseAnalytics.getInstance(this.getApplicationContext()).logEvent("horarios_detalle", params);

                // The adapter is created here once, before any reply can reach setupRecyclerView;
                // setupHorario runs last because it needs the handler, the presenter and the bound
                // views.
                setupAdapter();
                setStatusBarColor();
                setupAppBar();
                setupRecyclerViewLoading();
                setupTituloBusqueda();
                setupHorario();
        }

        private void cargarIntent(Intent intent) {
                // Each extra holds a Parceler-wrapped model; the keys match those startMapaReveal
                // writes for the map screen.
                estacionDesde = Parcels.unwrap(intent.getParcelableExtra("desde"));
                estacionHasta = Parcels.unwrap(intent.getParcelableExtra("hasta"));
                buscarItinerarioRequest = Parcels.unwrap(intent.getParcelableExtra("buscarItinerarioRequest"));
                lineaSimpleList = Parcels.unwrap(intent.getParcelableExtra("lineas"));
                horario = Parcels.unwrap(intent.getParcelableExtra("horario"));
        }

        private void setStatusBarColor(){
                Window window = getWindow();
                // The translucent flag is cleared and system-bar drawing enabled so that the
                // colour set below is painted; below Lollipop the colour is left unchanged.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryUltraDark));
                }
        }

        /**
         * Runs when an already-created instance gets a new intent: it reloads the extras, shows
         * the placeholder again and rebinds the row; onResume, which follows, fetches times for
         * the new data.
         */
        @Override
        protected void onNewIntent(Intent intent) {
                cargarIntent(intent);
                setupRecyclerViewLoading();
                setupTituloBusqueda();
                setupHorario();
        }

        private void setupAppBar() {
                layoutTitulo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Tapping the title bar closes the screen like a back action.
                                finish();
                        }
                });
        }

        private void setupTituloBusqueda() {
                // Gives "Origin" alone, or "Origin - Destination" when a destination is set.
                String titulo = estacionDesde.getNombre();

                if (estacionHasta != null) {
                        titulo = String.format("%s - %s", estacionDesde.getNombre(), estacionHasta.getNombre());
                }

                txtTituloBusqueda.setText(titulo);
        }

        /**
         * Binds the included item layout to the current horario. For real-time services it
         * schedules one refresh after INTERVALO_ACTUALIZACION seconds while resumed. showHorario
         * calls this again on every response, so each answer schedules the next request, and
         * onPause breaks that loop.
         */
        private void setupHorario() {
                View itemView = findViewById(R.id.layout_item_horario);
                // A fresh holder is bound on each call over the same included view, so repeated
                // calls just overwrite the row's contents.
                HorarioViewHolder holder = new HorarioViewHolder(itemView);
                holder.setButtonMapaEnabled(true);
                holder.cargarDatos(this, horario, new HorariosAdapter.OnItemClickListener() {
                        // Tapping the row itself does nothing, since this screen already shows its
                        // detail.
                        @Override
                        public void onItemClick(Horario horario) {
                        }

                        @Override
                        public void onMapaItemClick(Horario horario, View imageView, View buttonMapa) {
                                startMapaReveal(imageView, buttonMapa, horario);
                        }

                        @Override
                        public void onShareItemClick(Horario horario) {
                                // Shares the subject and text the Horario builds, through the
                                // system chooser.
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, horario.getSubjectCompartir(getApplicationContext()));
                                sendIntent.putExtra(Intent.EXTRA_TEXT, horario.getTextoCompartir(getApplicationContext()));

                                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.compartir_viaje)));

                        }
                });

                Boolean esTiempoReal = horario.servicio.isRealTime();

                if (esTiempoReal) {
                        // Replaces any refresh still pending, so a late reply starts no second loop.
                        handler.removeCallbacksAndMessages(null);
                        // Only a reply shown while resumed schedules the next one: onResume fetches
                        // at once, and a reply after onPause would poll on with nobody watching.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        presenter.getTiempos(estacionDesde, estacionHasta, horario.servicio.getId(), buscarItinerarioRequest);
                                }
                        }, TimeUnit.SECONDS.toMillis(INTERVALO_ACTUALIZACION));

                        // A formation is present only when the train's current progress is known;
                        // without it the marker is hidden.
                        if (horario.servicio.getFormacion() != null) {
                                calcularPosicionTren();
                        } else {
                                imagePosition.setVisibility(View.GONE);
                        }
                } else imagePosition.setVisibility(View.GONE);
        }

        private void startMapaReveal(View imageView, View buttonMapa, Horario horario) {
                // Centre of the reveal: x is the map button's horizontal centre; y adds the row's
                // vertical centre to the button's. For example, a button at x 300 with width 40
                // gives 320; a row at y 100 with height 80 gives 140, and a button at y 10 with
                // height 40 adds 30, so revealY is 170.
                int revealX = (int) (buttonMapa.getX() + buttonMapa.getWidth() / 2);
                int revealY = (int) (imageView.getY() + imageView.getHeight() / 2);
                revealY += (int) (buttonMapa.getY() + buttonMapa.getHeight() / 2);

                Intent intent = new Intent(this, MapaActivity.class);
                intent.putExtra("horario", Parcels.wrap(horario));
                intent.putExtra("desde", Parcels.wrap(estacionDesde));
                intent.putExtra("hasta", Parcels.wrap(estacionHasta));
                intent.putExtra("lineas", Parcels.wrap(lineaSimpleList));
                // Limits the map to this service and turns off its click handling.
                intent.putExtra("trenFiltrado", horario.servicio.getId());
                intent.putExtra("clickEnabled", false);
                intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", revealX);
                intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", revealY);
                ActivityCompat.startActivity(this, intent, null);
                // Suppresses the default transition; the reveal coordinates are passed for the map
                // screen to use.
                overridePendingTransition(0, 0);
        }

        /**
         * Converts the train's progress into a guide fraction, treating each stop as an equal
         * step. Example: five stops at progress 0, 25, 50, 75 and 100, with the train at 60, give
         * a step of 20; the loop stops at 75 with a count of 3, lowered to 2, so the base is 40.
         * The train is 10 into a gap of 25, which adds 40% of a step, or 8, so the guide goes to
         * 0.48.
         */
        private void calcularPosicionTren() {
                try {
                        //Calculo el porcentaje del paso de una parada a otra
                        Float pasoPorcentaje = 100f / Float.valueOf(horario.servicio.getEstaciones().size());
                        Float progresoSiguiente = 100f;
                        Float progresoAnterior = 0f;
                        Integer posicionParadaEstimada = 0;

                        //El tren no puede avanzar hasta el 100% mientras que figure desde una parada anterior a la ultima.
                        // Hay que asegurarse que siempre queden 2 paradas (la anterior y la siguiente) para realizar la
                        // interpolación de la distancia

                        EstacionParada estacionAnterior = null;
                        EstacionParada estacionSiguiente = null;

                        // Finds the first stop at or beyond the train's progress; the stops are
                        // assumed to be ordered by rising progress. If none is found,
                        // progresoSiguiente stays 100 and the count becomes the number of stops.
                        for (EstacionParada parada : horario.servicio.getEstaciones()) {

                                if (parada.getProgreso() >= horario.servicio.getFormacion().getProgreso()) {
                                        //La siguiente parada es esta.

                                        estacionSiguiente = parada;
                                        //La anterior es la anterior...
                                        break;
                                }

                                estacionAnterior = parada;
                                posicionParadaEstimada++;
                        }

                        //La posición es la parada contada desde atras (posicionParadaEstimada) menos 1 (porque la estimada es la siguiente)
                        if (posicionParadaEstimada > 0) {
                                posicionParadaEstimada = posicionParadaEstimada - 1;
                        }

                        //Convierto la posición en porcentaje de paso.
                        Float porcentajeInicial = pasoPorcentaje * posicionParadaEstimada;

                        if (estacionSiguiente != null) {
                                progresoSiguiente = estacionSiguiente.getProgreso().floatValue();
                        }

                        if (estacionAnterior != null) {
                                progresoAnterior = estacionAnterior.getProgreso().floatValue();
                        }

                        Float progresoActualDesdeAnterior = horario.servicio.getFormacion().getProgreso() - progresoAnterior;

                        // Only a train past the previous stop moves beyond the start of the step.
                        if (progresoActualDesdeAnterior > 0) {
                                Float diferencia = progresoSiguiente - progresoAnterior;
                                // Guards the division when both stops have the same progress.
                                if (diferencia > 0) {
                                        Float porcentajeFinal = (progresoActualDesdeAnterior * 100f) / diferencia;
                                        //Asumo que se avanzó a la misma velocidad
                                        Float porcentajeCompleto = (pasoPorcentaje * porcentajeFinal) / 100;
                                        porcentajeInicial += porcentajeCompleto;
                                }
                        }

                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guidePosition.getLayoutParams();
                        Float porcentajeFinal = porcentajeInicial / 100;

                        //Sin posición previa o con un salto mayor a un paso, se parte directamente de la posición final
                        Float inicioAnimacion = params.guidePercent;
                        // A forward jump larger than one step, such as 0.48 to 0.75 with a step of
                        // 0.2, snaps to the new place; smaller moves and any backward move animate
                        // from the current place.
                        if (params.guidePercent == 0 || (porcentajeFinal - params.guidePercent) > pasoPorcentaje / 100) {
                                inicioAnimacion = porcentajeFinal;
                        }

                        ValueAnimator animator = ValueAnimator.ofFloat(inicioAnimacion, porcentajeFinal);

                        // Five seconds, half the refresh interval, so an animation normally ends
                        // before the next reply arrives.
                        animator.setDuration(TimeUnit.SECONDS.toMillis(5L));
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.addUpdateListener(animation -> {

                                Float value = (Float) animation.getAnimatedValue();
                                ConstraintLayout.LayoutParams winparamguide = (ConstraintLayout.LayoutParams) guidePosition.getLayoutParams();
                                winparamguide.guidePercent = value;
                                guidePosition.setLayoutParams(winparamguide);
                        });

                        imagePosition.setVisibility(View.VISIBLE);
                        animator.start();
                } catch (Exception e) {
                        imagePosition.setVisibility(View.GONE);
                }
        }

        @Override
        public void onResume() {
                super.onResume();

                // Each resume fetches at once, which restarts the polling loop that onPause
                // stopped.
                if (horario != null) {
                        presenter.getTiempos(estacionDesde, estacionHasta, horario.servicio.getId(), buscarItinerarioRequest);
                }
        }

        @Override
        public void onPause() {
                super.onPause();
                // Drops any pending refresh or retry, so nothing is requested while the screen is
                // not in front.
                handler.removeCallbacksAndMessages(null);
        }

        private void setupRecyclerViewLoading() {
                // A new placeholder adapter is created on each call; the shimmer keeps running
                // until setupRecyclerView hides it.
                ParadasAdapterLoading loadingAdapter = new ParadasAdapterLoading(this, CANTIDAD_LOADING);
                recyclerLoading.setAdapter(loadingAdapter);
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                recyclerLoading.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
        }

        private void setupAdapter() {
                // A single adapter is used for the whole life of the activity; a tapped stop opens
                // a web page whose URL is the base string resource followed by the stop id, for
                // example base + "42".
                paradasAdapter = new ParadasAdapter(this);
                paradasAdapter.setOnItemClickListener(new ParadasAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(EstacionParada estacionParada) {

                                Intent webView = new Intent(DetalleActivity.this, WebviewActivity.class);
                                webView.putExtra("TITLE", estacionParada.getNombre());
                                webView.putExtra("url", String.format("%s%s", getResources().getString(R.string.url_estaciones), String.valueOf(estacionParada.getId())));
                                startActivity(webView);
                        }
                });
        }

        private void setupRecyclerView() {
                // Runs on every reply: it reattaches the same adapter, gives it the latest horario
                // and replaces the placeholder with the real list.
                recyclerView.setAdapter(paradasAdapter);

                paradasAdapter.setHorario(horario);

                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                recyclerLoading.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void showHorario(List<Horario> horarios) {
                // Only the first result is used; an empty reply closes the screen.
                if (horarios.size() > 0) {
                        horario = horarios.get(0);
                        setupHorario();
                        setupRecyclerView();
                } else finish();
        }

        @Override
        public void showError() {
                // Follows the same rule as setupHorario: it keeps one pending post and posts only
                // while resumed, but uses the shorter retry interval.
                handler.removeCallbacksAndMessages(null);
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                handler.postDelayed(() -> {
                        presenter.getTiempos(estacionDesde,estacionHasta,horario.servicio.getId(),buscarItinerarioRequest);
                }, TimeUnit.SECONDS.toMillis(INTERVALO_REINTENTO));
        }
}
