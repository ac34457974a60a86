/*
 * Hosts the main screen: a drawer menu, a toolbar, and a three-page ViewPager kept in step with a
 * bottom navigation bar. onCreate binds views, builds the MainComponent to inject the presenter,
 * UtilServices and FirebaseAuth, and then wires navigation; the injected FirebaseAuth must be in
 * place before analizarMenu runs. While started, the activity is registered on the default
 * EventBus, so login and logout events re-sync which drawer items are visible. The toolbar search
 * action opens a station picker and forwards the chosen station to HorariosActivity.
 */
package com.ixnoren.trenesenvivo.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.ViewPagerAdapter;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.events.FavoritosEvent;
import com.ixnoren.trenesenvivo.models.events.LoginEvent;
import com.ixnoren.trenesenvivo.models.events.LogoutEvent;
import com.ixnoren.trenesenvivo.services.UtilServices;
import com.ixnoren.trenesenvivo.ui.atencion.AtencionActivity;
import com.ixnoren.trenesenvivo.ui.biblioteca_congreso.BibliotecaCongreso;
import com.ixnoren.trenesenvivo.ui.estaciones.EstacionesActivity;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;
import com.ixnoren.trenesenvivo.ui.info.SelectorActivity;
import com.ixnoren.trenesenvivo.ui.login.LoginActivity;
import com.ixnoren.trenesenvivo.ui.main.fragments.alertas.AlertasFragment;
import com.ixnoren.trenesenvivo.ui.main.fragments.favoritas.FavoritasFragment;
import com.ixnoren.trenesenvivo.ui.main.fragments.inicio.InicioFragment;
import com.ixnoren.trenesenvivo.ui.perfil.PerfilActivity;
import com.ixnoren.trenesenvivo.SettingsActivity;
import com.ixnoren.trenesenvivo.ui.tutorial.TutorialActivity;
import com.ixnoren.trenesenvivo.utils.ModoHorasDias;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity implements Main.View, MainFragmentInteraction, NavigationView.OnNavigationItemSelectedListener {
    @Inject
    MainPresenter presenter;
    @Inject
    UtilServices utilServices;
    @Inject
    FirebaseAuth firebaseAuth;

    @BindView(R.id.main_coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.navigation)
    BottomNavigationViewEx bottomNavigationView;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    ViewPagerAdapter viewPagerAdapter;

    @BindString(R.string.title_inicio)
    String titleInicio;

    @BindString(R.string.title_favoritas)
    String titleFavoritas;

    @BindString(R.string.title_alertas)
    String titleAlertas;

    @BindString(R.string.app_name)
    String appName;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Request code that lets onActivityResult match the station picker's result to this request.
     */
    private static final int REQUEST_ESTACION_DESDE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must happen before anything touches the views, including setSupportActionBar on
        // the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The tutorial flag defaults to true, so when no value is stored the tutorial opens on top
        // of this activity, which still finishes its own setup underneath.
        if (prefs.getBoolean(TutorialActivity.SHOW_INITIAL_TUTORIAL, true)) {
            startActivity(new Intent(this, TutorialActivity.class));
        }

        // Runs on every onCreate, including when the activity is recreated.
        GeofenceJob.startJob(getApplicationContext(), false);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state once the toggle is attached.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first drawer entry as checked at launch.
        navigationView.setCheckedItem(navigationView.getMenu().getItem(0).getItemId());

        ServicesComponent servicesComponent = ((TrenesApplication) getApplication()).getServicesComponent();
        // Injection comes after view binding but before analizarMenu below, which dereferences
        // firebaseAuth. Moving it later would make that call throw a NullPointerException.
        DaggerMainComponent.builder()
                .servicesComponent(servicesComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);

        setStatusBarColor();
        setupBottomNavigationView();
        setupViewPager();
        analizarMenu();

        // The splash screens hand on the suggestion to update when a newer version exists.
        if (getIntent().getBooleanExtra("suggestUpdate", false)) {
            Snackbar.make(coordinatorLayout, getIntent().getStringExtra("suggestMessage"), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Lets the window draw the status bar background itself. On API 21 and above the bar is
     * colored colorPrimaryUltraDark; on older versions only the flags change.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryUltraDark));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the station picker with a "from station" search hint and waits for its result. Any
        // other item falls through to the default handling.
        if (id == R.id.action_search) {
            Intent intent = new Intent(this, EstacionesActivity.class);
            intent.putExtra(EstacionesActivity.HINT_BUSCAR, "Desde estación...");
            startActivityForResult(intent, REQUEST_ESTACION_DESDE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void setupBottomNavigationView() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Maps each bottom item to a page index: inicio is 0, favoritas 1 and alertas 2.
                // These must match the order in which setupViewPager adds fragments. Returning
                // false for an unknown id leaves the bottom bar's selection unchanged.
                switch (item.getItemId()) {
                    case R.id.navigation_inicio:
                        viewPager.setCurrentItem(0);
                        return true;
                    case R.id.navigation_favoritas:
                        viewPager.setCurrentItem(1);
                        return true;
                    case R.id.navigation_alertas:
                        viewPager.setCurrentItem(2);
                        return true;
                }
                return false;
            }
        });

        bottomNavigationView.setTextSize(12);
    }

    private void setupViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("", "");
            }

            @Override
            public void onPageSelected(int position) {
                // This is the reverse direction: swiping to a page checks the bottom item at the
                // same index, so menu order and page order must stay aligned.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                // Page 0 shows the app name, not the inicio title. For example, a swipe to
                // position 2 sets the toolbar title to fragment_alertas_title.
                String[] titles = new String[]{appName, getString(R.string.fragment_favoritos_title), getString(R.string.fragment_alertas_title)};
                getSupportActionBar().setTitle(titles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("", "");
            }
        });
        // Pages are added in index order 0, 1, 2, which both the page listener above and the
        // bottom bar depend on.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(InicioFragment.newInstance(), titleInicio);
        viewPagerAdapter.addFragment(FavoritasFragment.newInstance(), titleFavoritas);
        viewPagerAdapter.addFragment(AlertasFragment.newInstance(), titleAlertas);

        viewPager.setAdapter(viewPagerAdapter);
    }

    // Called on the main thread when a FavoritosEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FavoritosEvent event) {
        Timber.log(0, "Recibo evento");
    }

    // Called on the main thread when a LoginEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // A login posted elsewhere refreshes which drawer entries are visible, but only while this
        // activity is started and registered.
        analizarMenu();
    }

    // Called on the main thread when a LogoutEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        analizarMenu();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every branch returns false, so a tapped drawer item is not shown as selected and the
        // entry checked in onCreate stays checked.
        switch (item.getItemId()) {
            case R.id.nav_atencion:
                startActivity(new Intent(this, AtencionActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                return false;

            case R.id.nav_info_estaciones:
                startActivity(new Intent(this, SelectorActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                return false;

            case R.id.nav_biblioteca_del_congreso:
                startActivity(new Intent(this, BibliotecaCongreso.class));
                drawer.closeDrawer(GravityCompat.START);
                return false;

            case R.id.nav_config:
                startActivity(new Intent(this, SettingsActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                return false;

            case R.id.nav_login:
                startActivity(new Intent(this, LoginActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                return false;

            case R.id.nav_logout:
                // Sign-out runs asynchronously. The drawer closes right away, while the menu
                // refresh, the LogoutEvent broadcast and the "logout" analytics event wait for the
                // task to complete. onComplete does not inspect the task result.
                AuthUI.getInstance()
                        .signOut(this)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                analizarMenu();
                                // If this activity is still registered, it receives its own
                                // LogoutEvent, so analizarMenu runs a second time through that
                                // subscriber.
                                EventBus.getDefault().post(new LogoutEvent());
                                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("logout", null);
                            }
                        });

                drawer.closeDrawer(GravityCompat.START);
                return false;

            case R.id.nav_perfil:
                startActivity(new Intent(this, PerfilActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                return false;

            default:
                return false;
        }
    }

    private void analizarMenu() {
        // Visibility follows the current Firebase user. A signed-in user sees logout and perfil,
        // and login is hidden; with no user it is the reverse.
        Boolean estaLogeado = firebaseAuth.getCurrentUser() != null;

        navigationView.getMenu().findItem(R.id.nav_logout).setVisible(estaLogeado);
        navigationView.getMenu().findItem(R.id.nav_perfil).setVisible(estaLogeado);
        navigationView.getMenu().findItem(R.id.nav_login).setVisible(!estaLogeado);
    }

    private void analizarImagenMenu() {
        // Picks the header background from the day or night mode that ModoHorasDias reports. If
        // the header has no such image view, nothing changes.
        android.view.View menu_header = navigationView.getHeaderView(0);
        ImageView menu_bg = menu_header.findViewById(R.id.nav_image_background);
        if (menu_bg != null) {
            if (ModoHorasDias.getModo() == ModoHorasDias.MODO_NOCHE) {
                menu_bg.setImageResource(R.drawable.menu_noche);
            } else {
                menu_bg.setImageResource(R.drawable.menu_dia);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events posted while the activity is
        // stopped are not delivered here. analizarMenu runs again on start to pick up any login
        // change made in the meantime.
        EventBus.getDefault().register(this);
        analizarMenu();
        analizarImagenMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the ESTACION_SELECCIONADA result from the station picker. The chosen
        // station arrives as a Parceler-wrapped "estacion" extra and is passed on as "desde" to
        // HorariosActivity.
        if (requestCode == REQUEST_ESTACION_DESDE && resultCode == EstacionesActivity.ESTACION_SELECCIONADA) {
            // Reached only for this request code combined with the picker's selection result code.
            Bundle extras = data.getExtras();

            Estacion estacion = Parcels.unwrap(extras.getParcelable("estacion"));
            Intent intent = new Intent(this, HorariosActivity.class);
            intent.putExtra("desde", Parcels.wrap(estacion));

            startActivity(intent);
        }
    }
}
