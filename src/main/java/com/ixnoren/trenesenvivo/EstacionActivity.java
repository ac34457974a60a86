/*
 * Shows the live screen for one station on one branch. It builds a DatosVivo from station and
 * branch ids, taken from saved state or else from the launching intent, and uses it for the title,
 * an optional branch spinner and a three-tab pager of fragments. Changing the branch in the
 * spinner updates that DatosVivo, rebuilds the pager and pushes the new data to each fragment. The
 * favourite button toggles the station in Database and can request a pinned launcher shortcut.
 * click_tiempo opens ParadasActivity for a tapped departure or train, using the object stored in
 * the view's tag.
 */
package com.ixnoren.trenesenvivo;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.ixnoren.trenesenvivo.Adapters.SectionsPagerAdapter;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.DespachoDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.FormacionDTO;
import com.ixnoren.trenesenvivo.Splashs.SplashScreenActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class EstacionActivity extends AppCompatActivity implements
        EstacionIntermediaFragment.OnFragmentInteractionListener,
        EstacionCabeceraFragment.OnFragmentInteractionListener,
        EstacionProgramadosFragment.OnFragmentInteractionListener,
        EstacionMapaFragment.OnFragmentInteractionListener  {
    TabLayout tabs;
    ViewPager mViewPager;
    /**
     * These four fragment fields are replaced with fresh instances on every setupViewPager call.
     * Only one of the head-station or intermediate fields is set, chosen by datosVivo's
     * esCabeceraInicio and esCabeceraFin flags.
     */
    EstacionCabeceraFragment estacionCabeceraFragment;
    EstacionIntermediaFragment estacionIntermediaFragment;
    EstacionProgramadosFragment programadosFragment;
    EstacionMapaFragment estacionMapaFragment;
    /**
     * Public because EstacionCabeceraFragment reads it from the activity when it is recreated with
     * saved state.
     */
    public DatosVivo datosVivo;
    Spinner selector_ramal;
    FloatingActionButton favEstacion;
    Database db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database must exist before DatosVivo is built, since it is passed into the
        // constructor below.
        db = new Database(getApplicationContext());
        setContentView(R.layout.activity_estacion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabs = findViewById(R.id.tabsEstacion);
        mViewPager = findViewById(R.id.pagerEstacion);
        selector_ramal = findViewById(R.id.selector_ramal);
        favEstacion = findViewById(R.id.favEstacion);
        int idEstacion,idRamal;
        // Saved state takes priority over the intent. That way, after recreation, the branch saved
        // by onSaveInstanceState is used and not the one the screen was first opened with. A
        // missing intent extra defaults to 0.
        if(savedInstanceState!=null){
            idEstacion = savedInstanceState.getInt("idEstacion");
            idRamal = savedInstanceState.getInt("idRamal");
        }
        else {
            idEstacion = getIntent().getIntExtra("idEstacion", 0);
            idRamal = getIntent().getIntExtra("idRamal", 0);
        }
        // Everything below reads from this object: names, branch list, selected index and the
        // head-station flags. It must be built before the views are filled or the pager is set up.
        datosVivo = new DatosVivo(db,idEstacion,idRamal);


        getSupportActionBar().setTitle(datosVivo.nombreEstacion.toUpperCase());
        getSupportActionBar().setSubtitle(datosVivo.prefijoLinea.toUpperCase()+" "+datosVivo.nombreLinea.toUpperCase());
        // With a single branch the spinner is hidden and gets no listener, so the branch can never
        // change on this screen.
        if(datosVivo.cantidadRamales==1)
            selector_ramal.setVisibility(View.GONE);
        else{
            ArrayAdapter<SpinnerRamalesOption> adapter = new ArrayAdapter<SpinnerRamalesOption>(this, android.R.layout.simple_spinner_dropdown_item, datosVivo.listaRamales);
            selector_ramal.setAdapter(adapter);
            selector_ramal.setSelection(datosVivo.indiceRamal);
            selector_ramal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

                    // On a branch change: datosVivo is switched to the new branch, the pager is
                    // rebuilt with new fragments, and the tabs are re-linked. The matching
                    // departures fragment, plus the map and scheduled fragments, then receive the
                    // updated data, and the analytics hit is sent again.
                    SpinnerRamalesOption s = (SpinnerRamalesOption) parent.getItemAtPosition(position);
                    datosVivo.actualizarDatosRamal(s.idRamal);
                    setupViewPager(mViewPager);
                    tabs.setupWithViewPager(mViewPager);
                    //actualizamos los datos de los fragmentos
                    if(datosVivo.esCabeceraInicio || datosVivo.esCabeceraFin)
                        estacionCabeceraFragment.cargarDatos(datosVivo);
                    else
                        estacionIntermediaFragment.cargarDatos(datosVivo);
                    estacionMapaFragment.cargarDatos(datosVivo);
                    programadosFragment.cargarDatos(datosVivo);
                    enviarTracker();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {return;}
            });
        }
        setupViewPager(mViewPager);
        // The second argument makes the tabs refresh automatically when the pager adapter's
        // content changes.
        tabs.setupWithViewPager(mViewPager, true);
        setListenerFavoritos();
        actualizarFavEstacion();
        enviarTracker();
    }
    /**
     * Only the two ids are saved. Everything else is rebuilt from the database by DatosVivo in
     * onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putInt("idEstacion", datosVivo.idEstacion);
        savedInstanceState.putInt("idRamal", datosVivo.idRamal);
        super.onSaveInstanceState(savedInstanceState);
    }
    /**
     * Sends one screen view and one event on each call, which happens on creation and on every
     * branch change.
     */
    private void enviarTracker(){
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();

        mTracker.setScreenName("Estación en directo");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("estaciones")
                .setAction("test")
                .build());
    }
    /**
     * A null tag means the row holds no data, because the departures fragment clears row tags on
     * reset, so the tap is ignored. Any tag that is not a DespachoDTO is cast to FormacionDTO.
     */
    public void click_tiempo(View v)
    {
        if(v.getTag()!=null)
        {
            Intent myIntent = new Intent(getApplicationContext(), ParadasActivity.class);
            int idRamalReportado;
            Object objRecibido = v.getTag();
            String numero_tren = "";

            if(objRecibido.getClass()== DespachoDTO.class) {
                DespachoDTO despacho = (DespachoDTO) objRecibido;
                //le decimos a la activity que lo que debe dibujar es un despacho
                idRamalReportado = despacho.ramal;
                // Only hour and minute are shown; a departure at 14:05 gives the title "SALIDA:
                // 14:05".
                DateFormat df = new SimpleDateFormat("HH:mm");
                myIntent.putExtra("titulo", "SALIDA: " + df.format(despacho.fecha_hora));
                myIntent.putExtra("subtitulo", "SERVICIO " + despacho.tipo_servicio);
                // The stop list travels to ParadasActivity as a Gson JSON string in the "paradas"
                // extra.
                String json = new Gson().toJson(despacho.estaciones);
                myIntent.putExtra("paradas", json);
            }
            else{
                FormacionDTO formacion = (FormacionDTO) objRecibido;
                idRamalReportado = formacion.ramal;
                // When numero_equipo is non-empty, the trimmed train number leads the subtitle.
                // For example, " 1234 " yields "1234 SERVICIO " followed by the service type.
                if(!formacion.numero_equipo.equals(""))
                    numero_tren = formacion.numero_tren.trim()+" ";
                myIntent.putExtra("titulo", "PARADAS");
                myIntent.putExtra("subtitulo", numero_tren + "SERVICIO " + formacion.tipo_servicio);
                String json = new Gson().toJson(formacion.estaciones);
                myIntent.putExtra("paradas", json);
            }
            // The stops screen opens only when the reported branch is the current branch's
            // outbound or return id; otherwise the tap does nothing.
            if(datosVivo.idRamalIda==idRamalReportado || datosVivo.idRamalVuelta == idRamalReportado)
                startActivity(myIntent);
        }
    }
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * All decisions in the click use the favourite state from before the toggle: the snackbar
     * text, and whether to delete or insert. The flag is flipped only afterwards.
     */
    private void setListenerFavoritos(){
        favEstacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //comprobamos si la estación está marcada como favorita
                int mensaje;
                if(datosVivo.esFavorita)
                    mensaje = R.string.snack_quitada_favoritos; //mensaje "Eliminada de favoritos"
                else//mensaje "Añadida a favoritos
                    mensaje = R.string.snack_agregada_favoritos;
                //comprobar si está en favoritos
                if(datosVivo.esFavorita)
                    db.DeleteFavorita(datosVivo.idEstacion);
                else {
                    db.InsertFavorita(datosVivo.idEstacion,datosVivo.idRamal);
                    //verificamos en las preferencias si el usuario desea que se agreguen accesos directos
                    boolean habilitado = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pref_crear_accesos_directos",true);
                    if(habilitado) {
                        // The shortcut opens the splash screen with the LOCATION_SHORTCUT action
                        // and the same station and branch ids. It clears the existing task so the
                        // app starts fresh from the splash.
                        Intent shortcutIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        shortcutIntent.setAction("LOCATION_SHORTCUT");
                        shortcutIntent.putExtra("idEstacion", datosVivo.idEstacion);
                        shortcutIntent.putExtra("idRamal", datosVivo.idRamal);

                        // The id is the two numbers joined by a dash: station 12 on branch 3 gives
                        // "12-3".
                        String identificador = String.valueOf(datosVivo.idEstacion) + "-" + String.valueOf(datosVivo.idRamal);

                        ShortcutInfoCompat pinShortcutInfo =
                                new ShortcutInfoCompat.Builder(view.getContext(), identificador)
                                        .setIcon(IconCompat.createWithResource(view.getContext(), R.mipmap.estaciones))
                                        .setShortLabel(datosVivo.nombreEstacion)
                                        .setIntent(shortcutIntent)
                                        .build();
                        // The shortcut is only requested; no callback is passed, so the outcome is
                        // not observed here.
                        ShortcutManagerCompat.requestPinShortcut(view.getContext(), pinShortcutInfo, null);
                    }
                }
                //negamos la variable favorita
                datosVivo.esFavorita = !datosVivo.esFavorita;
                //cambiamos la imagen del FAB
                actualizarFavEstacion();
                // The favourites list is refreshed only if AppGlobal currently holds a
                // FavoritosFragment.
                FavoritosFragment f = AppGlobal.favoritosFragment;
                if(f!=null)
                    f.refrescarEstaciones();
                Snackbar.make(view,getResources().getString(mensaje), Snackbar.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Builds a new adapter each time with tabs in this order: departures, scheduled, map. The
     * departures tab uses the head-station fragment when the station is either end of the branch,
     * and the intermediate fragment otherwise. Data is handed over before the fragments are
     * attached. The head-station fragment's cargarDatos just stores it until the tab becomes
     * visible.
     */
    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        if(datosVivo.esCabeceraInicio || datosVivo.esCabeceraFin){
            estacionCabeceraFragment = EstacionCabeceraFragment.newInstance();
            estacionCabeceraFragment.cargarDatos(datosVivo);
            adapter.addFragment(estacionCabeceraFragment, getString(R.string.estacion_salidas));
        }
        else{
            estacionIntermediaFragment = EstacionIntermediaFragment.newInstance();
            estacionIntermediaFragment.cargarDatos(datosVivo);
            adapter.addFragment(estacionIntermediaFragment, getString(R.string.estacion_salidas));
        }
        //SETEAMOS EL FRAGMENT DE PROGRAMADOS
        programadosFragment = EstacionProgramadosFragment.newInstance();
        programadosFragment.cargarDatos(datosVivo);
        // The map fragment gets datosVivo both through its factory method and through cargarDatos.
        estacionMapaFragment = EstacionMapaFragment.newInstance(datosVivo);
        estacionMapaFragment.cargarDatos(datosVivo);
        adapter.addFragment(programadosFragment, getString(R.string.estacion_programados));
        adapter.addFragment(estacionMapaFragment, getString(R.string.estacion_mapa));


        viewPager.setAdapter(adapter);
    }
    /**
     * A favourite shows a filled star on an orange tint; a non-favourite shows an outlined star on
     * a blue tint.
     */
    private void actualizarFavEstacion(){
        if(datosVivo.esFavorita){
            favEstacion.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.holo_orange_light)));
            favEstacion.setImageResource(R.drawable.star);
        }
        else{
            favEstacion.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.holo_blue_light)));
            favEstacion.setImageResource(R.drawable.star_outline);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
