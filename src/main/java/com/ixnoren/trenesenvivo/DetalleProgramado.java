/*
 * Shows the scheduled departures between two stations as swipeable tabs, one tab per departure.
 * onCreate reads the station, ramal and line names from the intent. It restores the departure list
 * from JSON, using the saved state first and the intent's data extra otherwise, and gives each
 * departure its own DetalleIntermediasProgramado tab. onSaveInstanceState writes the list back
 * under the same key, so a recreated activity rebuilds the same tabs. A screen view naming the
 * stations, ramal and line is sent to the analytics tracker.
 */
package com.ixnoren.trenesenvivo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixnoren.trenesenvivo.Adapters.SectionsPagerAdapter;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.SalidaItinerarioDTO;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DetalleProgramado extends AppCompatActivity {

    TabLayout tabs;
    ViewPager mViewPager;
    ArrayList<SalidaItinerarioDTO> salidas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_programado);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar, so the subtitle set next appears on it.
        setSupportActionBar(toolbar);

        String estacionDesde = getIntent().getStringExtra("estacionDesde");
        String estacionHasta = getIntent().getStringExtra("estacionHasta");
        String nombreRamal = getIntent().getStringExtra("nombreRamal");
        String nombreLinea = getIntent().getStringExtra("nombreLinea");
        getSupportActionBar().setSubtitle(estacionDesde.toUpperCase()+" A "+estacionHasta.toUpperCase());

        //Obtenemos las salidas del intent
        Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type listType = new TypeToken<ArrayList<SalidaItinerarioDTO>>() {}.getType();
        // Saved state takes priority, so after recreation the list stored in onSaveInstanceState
        // is used rather than the intent's.
        String jsonData = (savedInstanceState != null)? savedInstanceState.getString("data") : getIntent().getStringExtra("data");
        salidas = gson.fromJson(jsonData , listType);

        tabs = findViewById(R.id.tabsEstacion);
        mViewPager = findViewById(R.id.pagerProgramado);
        // The pager gets its adapter before the tabs are linked, so the tabs are built from the
        // pages already added.
        setupViewPager(mViewPager);
        tabs.setupWithViewPager(mViewPager);

        //Analítica
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Programados desde "+estacionDesde.toUpperCase()+" a "+estacionHasta.toUpperCase()+" - "+nombreRamal.toUpperCase()+" - "+nombreLinea.toUpperCase());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Tab titles are departure times; a departure at a quarter past eight in the evening shows
        // as 20:15.
        final SimpleDateFormat myFormat = new SimpleDateFormat("HH:mm");

        for (SalidaItinerarioDTO salida : salidas)
        {
            DetalleIntermediasProgramado tab = DetalleIntermediasProgramado.newInstance();
            tab.cargarSalida(salida);
            adapter.addFragment(tab, myFormat.format(salida.fecha_salida));
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // Written under the same "data" key that onCreate reads, before the super call.
        savedInstanceState.putString ( "data", gson.toJson(salidas) );
        super.onSaveInstanceState(savedInstanceState);
    }
}
