/*
 * Shows a greeting, a carousel of horario cards and a refreshable list of lines. onCreateView
 * builds the Dagger component, binds views, shows placeholder rows and posts the first line
 * request; results come back through the Inicio.View methods. One Handler and one runnable drive
 * polling: a success reschedules the request one minute out, an error five seconds out, onPause
 * clears the queue and onResume restarts it. The greeting is set in onStart and redrawn on login
 * and logout events received between onStart and onStop.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.DummyAdapter;
import com.ixnoren.trenesenvivo.adapters.LineasAdapter;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.events.LoginEvent;
import com.ixnoren.trenesenvivo.models.events.LogoutEvent;
import com.ixnoren.trenesenvivo.ui.estado.EstadoActivity;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;
import com.ixnoren.trenesenvivo.ui.main.MainFragmentInteraction;
import com.ixnoren.trenesenvivo.utils.AuthUtils;
import com.ixnoren.trenesenvivo.utils.ModoHorasDias;
import com.ixnoren.trenesenvivo.utils.OnlyVerticalSwipeRefreshLayout;
import com.synnapps.carouselview.CarouselView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class InicioFragment extends Fragment implements Inicio.View {

    /**
     * Converted to milliseconds with TimeUnit when the next refresh is scheduled.
     */
    private static final long TIEMPO_REFRESCO = 1; //min
    @Inject
    CardsBuilder cardsBuilder;
    @Inject
    InicioPresenter presenter;
    @Inject
    FirebaseAuth firebaseAuth;
    @BindView(R.id.carousel_view)
    CarouselView carouselView;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.refresh_layout)
    OnlyVerticalSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_lineas)
    RecyclerView recyclerView;
    @BindView(R.id.txt_saludo)
    TextView txtSaludo;
    @BindString(R.string.saludo_dia)
    String saludoDia;
    @BindString(R.string.saludo_tarde)
    String saludoTarde;
    @BindString(R.string.saludo_noche)
    String saludoNoche;
    Snackbar snackbarError;
    LineasAdapter lineasAdapter;
    private MainFragmentInteraction mListener;
    /**
     * Uses the looper of the thread that creates the fragment; every post of the line request goes
     * through this handler, so removing callbacks here cancels a pending refresh.
     */
    private Handler mHandler = new Handler();
    /**
     * Throttles the error snackbar: cleared when one is shown and set again ten seconds later.
     */
    private Boolean canShowError = true;

    /**
     * Kept as one instance so the handler can find and remove pending posts of it before
     * scheduling again.
     */
    Runnable runnableRequestListadoLinea = new Runnable() {
        @Override
        public void run() {
            presenter.requestListadoLineas();
        }
    };

    public InicioFragment() {
    }

    public static InicioFragment newInstance() {
        return new InicioFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inicio, container, false);

        ServicesComponent servicesComponent = ((TrenesApplication) getActivity().getApplication()).getServicesComponent();

        // Injection must come before anything reads presenter, cardsBuilder or firebaseAuth; the
        // posted request and refresh listener below both use presenter.
        DaggerInicioComponent.builder()
                .servicesComponent(servicesComponent)
                .inicioModule(new InicioModule(this))
                .activityModule(new ActivityModule(getActivity()))
                .build()
                .inject(this);

        // Bound after injection but before any view field is used; refreshLayout and recyclerView
        // are needed just below.
        ButterKnife.bind(this, view);

        // Posted rather than called, so the request runs on a later pass of the message loop,
        // after this method has finished setting up the adapter and placeholders.
        mHandler.post(runnableRequestListadoLinea); //comienza la carga de datos para la lista

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestListadoLineas();
            }
        });

        lineasAdapter = new LineasAdapter();

        lineasAdapter.setOnItemClickListener(new LineasAdapter.OnLineaClickListener() {
            @Override
            public void onLineaClick(LineaSimple linea) {
                Intent intent = new Intent(getActivity(), HorariosActivity.class);
                intent.putExtra("linea", Parcels.wrap(linea));
                startActivity(intent);
            }

            @Override
            public void onEstadoClick(LineaSimple linea, View mainView, View txtView) {
                startRevealActivity(mainView, txtView, linea);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClickable(true);

        showLoadingLineas();

        return view;
    }

    /**
     * With a signed-in user the text is "¡greeting, name!", the name coming from AuthUtils applied
     * to the display name; without one it is "¡greeting!".
     */
    private void cargarSaludo() {
        String texto;
        if (firebaseAuth.getCurrentUser() != null) {
            String nombre = AuthUtils.getNombre(firebaseAuth.getCurrentUser().getDisplayName());
            texto = String.format("¡%s, %s!", getTextoSaludo(), nombre);
        } else {
            texto = String.format("¡%s!", getTextoSaludo());
        }
        txtSaludo.setText(texto);
        txtSaludo.setVisibility(View.VISIBLE);
    }

    /**
     * Any mode other than MODO_DIA or MODO_TARDE falls through to the night string.
     */
    private String getTextoSaludo() {
        Integer modoActual = ModoHorasDias.getModo();
        if (modoActual == ModoHorasDias.MODO_DIA) {
            return saludoDia;
        } else if (modoActual == ModoHorasDias.MODO_TARDE) {
            return saludoTarde;
        } else {
            return saludoNoche;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainFragmentInteraction, or attaching fails with
        // RuntimeException; showError checks mListener before making a snackbar.
        if (context instanceof MainFragmentInteraction) {
            mListener = (MainFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MainInteraction");
        }
    }

    @Override
    public void loadCards(final List<Horario> horarios) {
        cardsBuilder.setOnItemClickListener(new CardsBuilder.OnItemClickListener() {
            @Override
            public void onItemClick(Horario horario) {
            }
        });
        cardsBuilder.setHorarios(horarios);
        carouselView.setViewListener(cardsBuilder.build());
        // The page count equals the list size, so every position the carousel requests maps to an
        // existing Horario.
        carouselView.setPageCount(horarios.size());
        carouselView.setSlideInterval(5000); // milisegundos

    }

    @Override
    public void loadCardError() {
    }

    @Override
    public void showLoadingLineas() {
        recyclerView.setClickable(false);
        // Ten rows of the loading layout stand in for data, with clicks disabled until showLineas
        // replaces the adapter.
        DummyAdapter dummyAdapter = new DummyAdapter(R.layout.list_item_linea_loading, 10);
        recyclerView.setAdapter(dummyAdapter);
    }

    /**
     * On success the pull-to-refresh spinner stops, the real adapter is swapped in, any error
     * snackbar is dismissed and the next request is scheduled.
     */
    @Override
    public void showLineas(List<LineaSimple> lineas) {
        refreshLayout.setRefreshing(false);
        recyclerView.setAdapter(lineasAdapter);
        lineasAdapter.setData(lineas);
        if (snackbarError != null) {
            snackbarError.dismiss();
        }

        // Removing first replaces a pending retry or earlier refresh instead of stacking a second
        // scheduled request.
        mHandler.removeCallbacks(runnableRequestListadoLinea);
        // With TIEMPO_REFRESCO set to 1, the delay is 60,000 ms.
        mHandler.postDelayed(runnableRequestListadoLinea, TimeUnit.MINUTES.toMillis(TIEMPO_REFRESCO));

    }

    @Override
    public void showError() {
        // Guards against callbacks arriving after the fragment is detached, when resources and
        // views can't be used.
        if (getContext() != null && isAdded()) {
            refreshLayout.setRefreshing(false);
            // At most one snackbar every ten seconds: canShowError goes false here, and a separate
            // Handler sets it back to true after 10,000 ms.
            if (canShowError) {
                if (mListener != null) {
                    snackbarError = Snackbar.make(coordinatorLayout, getResources().getString(R.string.error_conexion_internet), Snackbar.LENGTH_INDEFINITE);
                    snackbarError.getView().setBackgroundColor(getResources().getColor(R.color.colorError));
                    snackbarError.show();
                    canShowError = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canShowError = true;
                        }
                    }, 10000);
                }
            }
            // Runs whether or not a snackbar was shown; any pending request is dropped and a retry
            // is scheduled five seconds out.
            mHandler.removeCallbacks(runnableRequestListadoLinea);
            mHandler.postDelayed(runnableRequestListadoLinea, 5000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the polling that onPause cleared.
        mHandler.post(runnableRequestListadoLinea); //comienza la carga de datos para la lista
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler, including the
        // scheduled line request.
        mHandler.removeCallbacksAndMessages(null); //para cuando se pierde el foco no reciba mas datos
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        cargarSaludo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent logoutEvent) {
        cargarSaludo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events sent while unregistered are not received, so cargarSaludo runs here to catch up
        // on any login change missed in that time.
        EventBus.getDefault().register(this);
        cargarSaludo();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Computes the reveal center for EstadoActivity from the tapped views' positions and passes
     * it, with the line, as extras; revealX is txtView's horizontal center.
     */
    private void startRevealActivity(View mainView, View txtView, LineaSimple linea) {
        int offsetY = (int) (mainView.getY() + mainView.getHeight() / 2);
        int revealX = (int) (txtView.getX() + txtView.getWidth() / 2);
        // Example: mainView at y 100 with height 40 gives offsetY 120; txtView at y 10 with height
        // 20 gives revealY 20 + 120 = 140.
        int revealY = (int) (txtView.getY() + txtView.getHeight() / 2) + offsetY;
        Intent intent = new Intent(getContext(), EstadoActivity.class);
        intent.putExtra("linea", Parcels.wrap(linea));
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", revealX);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", revealY);

        ActivityCompat.startActivity(getContext(), intent, null);
        // Zero for both animations disables the default window transition for this start.
        getActivity().overridePendingTransition(0, 0);
    }

}
