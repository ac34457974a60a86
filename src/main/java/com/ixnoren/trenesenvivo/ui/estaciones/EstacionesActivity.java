/*
 * Lets the user pick a station, either by typing a search or from tabs of suggestions and
 * per-branch lists, and returns the choice to the caller as an activity result. onCreate injects
 * the presenter and BoxStore, reads the lines, excluded station and branches from the intent,
 * builds the fragments and gives the same inputs to the presenter. When lines are given it posts a
 * branch load, and mostrarError retries that load after each failure. Tabs and pager pages are
 * added and removed at matching positions, and the search tab sits at index 0 whenever present.
 * analizarVisibilidadTabs shows the tab bar only when two or more tabs exist, and the loading list
 * only while none exist.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.DummyAdapter;
import com.ixnoren.trenesenvivo.adapters.EstacionesFragmentAdapter;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.EstacionLog;
import com.ixnoren.trenesenvivo.models.EstacionLog_;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.ui.estaciones.fragments.listado.RamalListadoFragment;
import com.ixnoren.trenesenvivo.ui.estaciones.fragments.resultados.ResultadosFragment;
import com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas.SugeridasFragment;
import com.ixnoren.trenesenvivo.utils.AndroidBug5497Workaround;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.parceler.Parcels;

public class EstacionesActivity extends AppCompatActivity implements Estaciones.View, Estaciones.OnFragmentInteractionListener {

    /**
     * Intent extra keys. LINEAS, EXCLUDE and RAMALES carry Parceler-wrapped values that onCreate
     * unwraps.
     */
    public static final String LINEAS = "lineas";
    public static final String HINT_BUSCAR = "hintBuscar";
    public static final String EXCLUDE = "exclude";
    public static final String RAMALES = "ramales";
    /**
     * Result code passed to setResult when a station is chosen; the station travels under the
     * "estacion" extra.
     */
    public static final int ESTACION_SELECCIONADA = 100;
    /**
     * Tag that marks the search tab; refreshBusqueda uses it to tell that tab apart from the
     * untagged tabs at index 0.
     */
    private static final String BUSQUEDA_TAB = "busquedaTab";
    @Inject
    EstacionesPresenter presenter;
    @BindView(R.id.recycler_loading)
    RecyclerView recyclerView;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Page positions must match tabLayout's tab positions, because the listeners in setupViewPager
     * mirror selection by index.
     */
    EstacionesFragmentAdapter estacionesFragmentAdapter;
    @BindView(R.id.txtBuscar)
    TextView txtBuscar;

    /**
     * lineas is treated as "no lines given" when null; in that case no branch load is started, and
     * the suggestions tab is always added.
     */
    List<LineaSimple> lineas;
    Estacion exclude;
    List<RamalDetalle> ramales;
    @Inject
    BoxStore boxStore;

    /**
     * Both fragments are created once in onCreate and reused. Each search re-runs on the same
     * busquedaFragment instead of creating a new one.
     */
    ResultadosFragment busquedaFragment;
    SugeridasFragment sugeridasFragment;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * Created on the first error and never cleared, so later errors don't stack extra snackbars;
     * mostrarRamales dismisses it.
     */
    Snackbar snackbar;

    /**
     * Created on the main thread in onCreate, so posted runnables run on the UI thread. It drives
     * both the first branch load and the delayed retries.
     */
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estaciones);
        AndroidBug5497Workaround.assistActivity(this);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        ServicesComponent servicesComponent = ((TrenesApplication) getApplication()).getServicesComponent();
        // Injection has to finish before the presenter and boxStore are used further down in
        // onCreate.
        DaggerEstacionesComponent.builder().servicesComponent(servicesComponent).
                estacionesModule(new EstacionesModule(this)).
                activityModule(new ActivityModule(this)).build().inject(this);

        mHandler = new Handler();

        String hintBuscar = getIntent().getStringExtra(HINT_BUSCAR);
        if (hintBuscar != null) {
            txtBuscar.setHint(hintBuscar);
        }

        estacionesFragmentAdapter = new EstacionesFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(estacionesFragmentAdapter);

        lineas = Parcels.unwrap(getIntent().getParcelableExtra(LINEAS));
        exclude = Parcels.unwrap(getIntent().getParcelableExtra(EXCLUDE));
        ramales = Parcels.unwrap(getIntent().getParcelableExtra(RAMALES));

        // The search fragment starts from whatever text the box holds at this point.
        busquedaFragment = ResultadosFragment.newInstance(txtBuscar.getText().toString());
        sugeridasFragment = SugeridasFragment.newInstance();
        // The suggestions fragment gets the same lines, branches and exclusion that the presenter
        // receives next.
        sugeridasFragment.setData(lineas, ramales, exclude);

        presenter.setLineas(lineas);
        presenter.setRamales(ramales);
        presenter.setExclude(exclude);

        if (lineas != null) {
            // Posting rather than calling getRamales directly runs the load after onCreate
            // returns.
            mHandler.post(runnable);
        }

        // Starting state: tabs hidden and ten placeholder "loading" rows shown until a tab exists.
        tabLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DummyAdapter adapter = new DummyAdapter(R.layout.list_item_estacion_loading, 10);
        recyclerView.setAdapter(adapter);

        // setupViewPager wires the tab/page mirroring before setupFragments adds the suggestions
        // tab. refreshBusqueda then applies any text already in the box and recomputes visibility.
        setupSearch();
        setupViewPager();
        setupFragments();

        refreshBusqueda();
        // The location-settings check runs on every creation of the screen.
        requestActivarUbicacion();
    }

    private void setupSearch() {
        //TextChangedListener de Buscar
        txtBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. The first character adds the search tab, each later change
                // re-runs the search, and clearing the box removes the tab.
                refreshBusqueda();
            }
        });
    }

    private void setupViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab in step with a swiped page.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("", "");
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the page in step with a tapped tab.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * The suggestions tab is appended when location permission is granted, any history exists, or
     * no lines were given. For example, with permission denied, empty history and lines given,
     * only branch tabs appear after the load.
     */
    private void setupFragments() {
        //Verifico si tiene permisos de geolocalizacion
        int permiso = ContextCompat.checkSelfPermission(EstacionesActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

        Query<EstacionLog> query = boxStore.boxFor(EstacionLog.class)
                .query().order(EstacionLog_.__ID_PROPERTY, QueryBuilder.DESCENDING)
                .build();
        // Counts every stored EstacionLog entry.
        float totalHistorial = query.count();

        //Si tiene permiso, historial o no hay lineas, muestro el tab de sugeridas
        if (permiso == PackageManager.PERMISSION_GRANTED || totalHistorial > 0 || lineas == null) {
            estacionesFragmentAdapter.add(sugeridasFragment);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.txt_estaciones_tab_sugeridas)));
        }

    }

    /**
     * Empty text removes the search tab, but only if index 0 carries BUSQUEDA_TAB. Non-empty text
     * inserts it at 0 when index 0 is untagged or no tab exists, then shows page 0 and searches.
     * Typing "a" then "ab" adds the tab once; the second edit only searches again.
     */
    private void refreshBusqueda() {
        if (txtBuscar.getText().toString().isEmpty()) {
            //Remover
            if (tabLayout.getTabAt(0) != null && tabLayout.getTabAt(0).getTag() != null) {
                if (tabLayout.getTabAt(0).getTag().toString().equals(BUSQUEDA_TAB)) {
                    tabLayout.removeTabAt(0);
                    estacionesFragmentAdapter.removeAt(0);
                }
            }
        } else {
            //Agregar
            if (tabLayout.getTabAt(0) != null) {
                if (tabLayout.getTabAt(0).getTag() == null) {
                    // Adapter page and tab are inserted at the same index so positions stay
                    // aligned; the true argument selects the new tab.
                    estacionesFragmentAdapter.addAt(0, busquedaFragment);
                    tabLayout.addTab(tabLayout.newTab().
                            setText(getResources().getString(R.string.txt_estaciones_tab_resultados))
                            .setTag(BUSQUEDA_TAB), 0, true);
                }
            } else {
                estacionesFragmentAdapter.addAt(0, busquedaFragment);
                tabLayout.addTab(tabLayout.newTab().
                        setText(getResources().getString(R.string.txt_estaciones_tab_resultados))
                        .setTag(BUSQUEDA_TAB), 0);
            }
            viewPager.setCurrentItem(0);
            // The search is filtered by the same lines, branches and excluded station the screen
            // was opened with.
            busquedaFragment.search(txtBuscar.getText().toString(), lineas, ramales, exclude);
        }

        // Runs on both paths because the tab count may have changed.
        analizarVisibilidadTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing zero resources turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero resources here also turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the getRamales retries, so none outlive the screen.
        mHandler.removeCallbacks(runnable);
    }

    /**
     * The snackbar is created and shown only once. Every error schedules another getRamales after
     * 5 s (5000 ms), so retries repeat until one succeeds or the screen is destroyed.
     */
    @Override
    public void mostrarError(String mensaje) {
        if (snackbar == null) {
            snackbar = Snackbar.make(coordinatorLayout, mensaje, Snackbar.LENGTH_INDEFINITE);
            snackbar.getView().setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorError));
            snackbar.show();
        }
        // A failure that arrives after onDestroy schedules no retry.
        if (!isDestroyed()) {
            mHandler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(5));
        }
    }

    @Override
    public void mostrarRamales(List<RamalDetalle> ramalDetalleList) {
        // Everything touching views is wrapped in runOnUiThread, so this can be called from a
        // callback thread.
        runOnUiThread(() -> {
            if (snackbar != null) {
                snackbar.dismiss();
            }

            // Each branch appends one page and one tab, in list order, labelled with its
            // cabeceraFinal.
            for (RamalDetalle ramal : ramalDetalleList) {
                RamalListadoFragment ramalFragment = RamalListadoFragment.newInstance(ramal, exclude);
                estacionesFragmentAdapter.add(ramalFragment);
                tabLayout.addTab(tabLayout.newTab().setText(ramal.getCabeceraFinal()));
            }

            if (sugeridasFragment != null) {
                // The suggestions fragment gets the loaded branches as well.
                sugeridasFragment.setRamales(ramalDetalleList);
            }

            analizarVisibilidadTabs();

            viewPager.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Examples: 0 tabs shows the loading list and hides the bar; 1 tab (such as search only) hides
     * both; 3 tabs shows the bar and hides the loading list.
     */
    private void analizarVisibilidadTabs(){
        if (tabLayout.getTabCount() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        if (tabLayout.getTabCount() > 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEstacionSelect(Estacion estacion) {
        // The result is set before finish() so the caller receives the chosen station; the
        // presenter also records it as history.
        Intent data = new Intent();
        data.putExtra("estacion", Parcels.wrap(estacion));
        setResult(ESTACION_SELECCIONADA, data);
        presenter.setHistorial(estacion);
        finish();
    }

    @Override
    public void requestPermission() {
        // Request code 100 is the one onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
    }

    @Override
    public void requestActivarUbicacion() {
        // Checks whether device settings allow high-accuracy location; setAlwaysShow asks the
        // system to show the settings dialog whenever a change is needed.
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // All location settings are satisfied.
                    sugeridasFragment.reloadCercanas();
                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED is acted on; any other status code leaves the
                    // screen as it is.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                resolvable.startResolutionForResult(
                                        EstacionesActivity.this,
                                        101);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore, should be an impossible error.
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * One shared instance, so removeCallbacks in onDestroy cancels both the first post and every
     * delayed retry.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            presenter.getRamales();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == 100) {
            // Only the first entry is checked, since exactly one permission was requested. An
            // analytics event is logged for either outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (sugeridasFragment != null) {
                    sugeridasFragment.reloadCercanas();
                }
                FirebaseAnalytics.getInstance(this).logEvent("permission_granted", null);
            } else {
                FirebaseAnalytics.getInstance(this).logEvent("permission_rejected", null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only code 101 is handled, and only RESULT_OK reloads nearby stations; a cancelled dialog
        // does nothing.
        switch (requestCode) {
            case 101:
                switch (resultCode) {
                    case RESULT_OK:
                        // All required changes were successfully made
                        sugeridasFragment.reloadCercanas();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
