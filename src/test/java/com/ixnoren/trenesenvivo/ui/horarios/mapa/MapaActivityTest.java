package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import static com.ixnoren.trenesenvivo.Espera.hasta;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.api;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.estacion;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapaActivityTest {

    @Before
    public void servidor() throws Exception {
        TrenesServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Started as a departures row's map button starts it. */
    private ActivityController<MapaActivity> mapa() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapaActivity.class);
        intent.putExtra("desde", Parcels.wrap(estacion(101)));
        intent.putExtra("hasta", Parcels.wrap(estacion(104)));
        intent.putExtra("lineas", Parcels.wrap((List<LineaSimple>) null));
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", 100);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", 300);
        return Robolectric.buildActivity(MapaActivity.class, intent);
    }

    @Test
    public void showsTheServersTrainsOnTheMapAndInTheCards() throws Exception {
        MapaActivity a = mapa().setup().get();
        hasta(() -> a.horarios != null);
        List<Horario> esperados = api().getHorarios(101, 104, null, new RetrofitArray<>(), null, new RetrofitArray<>(), null, 50).execute().body().results;
        assertEquals(esperados.size() + (esperados.isEmpty() ? 1 : 1), a.viewPagerAdapter.getCount());
        long conPosicion = esperados.stream().filter(h -> h.servicio.getFormacion() != null && h.servicio.getFormacion().getPosicion() != null).count();
        hasta(() -> a.estacionesCercanas != null);
        long marcadores = a.map.getOverlays().stream().filter(o -> o instanceof Marker).count();
        assertEquals(1 + a.estacionesCercanas.size() + conPosicion, marcadores);
    }

    @Test
    public void pollsInOneChainAndStopsWhenPaused() throws Exception {
        ActivityController<MapaActivity> c = mapa().create();
        MapaActivity a = c.get();
        int[] llamadas = {0};
        a.mapaPresenter = new MapaPresenter(a, null, api()) {
            @Override
            public void getTiempos(Estacion d, Estacion h, List<LineaSimple> l, List<RamalDetalle> r, Integer t, Integer p, Integer o) {
                llamadas[0]++;
                super.getTiempos(d, h, l, r, t, p, o);
            }
        };
        c.start().resume().visible();
        hasta(() -> a.horarios != null);
        assertEquals(1, llamadas[0]);

        c.pause();
        a.mostrarTiempos(a.horarios);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, llamadas[0]);
    }
}
