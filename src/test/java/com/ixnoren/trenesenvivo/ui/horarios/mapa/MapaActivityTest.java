/*
 * Robolectric tests of MapaActivity against the server that TrenesServer.ensureStarted brings up.
 * They check that the trains the API returns for stations 101 to 104 reach both the ViewPager and
 * the map's markers, and that getTiempos polling keeps a single chain across pause and resume.
 * They also check that a branch passed as "ramales" limits the trains shown. Each test builds the
 * activity from the intent mapa() prepares, and the polling tests swap mapaPresenter for a
 * subclass that counts getTiempos calls.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import static com.ixnoren.trenesenvivo.Espera.hasta;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.api;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.estacion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.ArrayList;
import java.util.Collections;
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
        // Runs before every test, so the server is up and the location and storage permissions are
        // granted before any activity is created.
        TrenesServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Started as a departures row's map button starts it. */
    private ActivityController<MapaActivity> mapa() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapaActivity.class);
        intent.putExtra("desde", Parcels.wrap(estacion(101)));
        intent.putExtra("hasta", Parcels.wrap(estacion(104)));
        // The "lineas" extra is present but wraps a null list, so no line filter is handed to the
        // activity.
        intent.putExtra("lineas", Parcels.wrap((List<LineaSimple>) null));
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", 100);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", 300);
        return Robolectric.buildActivity(MapaActivity.class, intent);
    }

    @Test
    public void showsTheServersTrainsOnTheMapAndInTheCards() throws Exception {
        MapaActivity a = mapa().setup().get();
        hasta(() -> a.horarios != null);
        // The expected trains come straight from the API with the same two stations, empty
        // RetrofitArray filters and the same final argument 50, so the counts below are compared
        // with what the server answers at this moment.
        List<Horario> esperados = api().getHorarios(101, 104, null, new RetrofitArray<>(), null, new RetrofitArray<>(), null, 50).execute().body().results;
        // Both branches of the conditional add 1, so the adapter must hold one page per train plus
        // one: 3 trains give 4 pages, and no trains give 1.
        assertEquals(esperados.size() + (esperados.isEmpty() ? 1 : 1), a.viewPagerAdapter.getCount());
        // Only trains whose service has a formation with a non-null position count toward the
        // markers.
        long conPosicion = esperados.stream().filter(h -> h.servicio.getFormacion() != null && h.servicio.getFormacion().getPosicion() != null).count();
        hasta(() -> a.estacionesCercanas != null);
        long marcadores = a.map.getOverlays().stream().filter(o -> o instanceof Marker).count();
        // The markers are one more than the nearby stations plus the positioned trains; for
        // example, 2 nearby stations and 3 positioned trains must give 6 Marker overlays.
        assertEquals(1 + a.estacionesCercanas.size() + conPosicion, marcadores);
    }

    @Test
    public void pollsInOneChainAndStopsWhenPaused() throws Exception {
        // Only create() runs here, so the presenter can be replaced before start() and resume()
        // send the first request.
        ActivityController<MapaActivity> c = mapa().create();
        MapaActivity a = c.get();
        // A one-element array lets the anonymous subclass increment a counter, because an inner
        // class can only capture effectively final locals.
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
        // Exactly one request has been made by the time horarios is set, so resuming did not start
        // a second chain.
        assertEquals(1, llamadas[0]);

        c.pause();
        // A reply is delivered after pause, and the main looper then runs 11 seconds ahead; the
        // count must stay at 1, so a paused activity schedules no further getTiempos call.
        a.mostrarTiempos(a.horarios);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, llamadas[0]);
    }

    @Test
    public void aReplyStillInFlightAtAResumeLeavesOnePollingChain() throws Exception {
        ActivityController<MapaActivity> c = mapa().setup();
        MapaActivity a = c.get();
        hasta(() -> a.horarios != null);
        int[] llamadas = {0};
        // the server's replies are held back: each poll stays in flight until its reply is shown below
        a.mapaPresenter = new MapaPresenter(a, null, api()) {
            @Override
            public void getTiempos(Estacion d, Estacion h, List<LineaSimple> l, List<RamalDetalle> r, Integer t, Integer p, Integer o) {
                // Because super is never called, this override only counts calls and sends nothing
                // to the server.
                llamadas[0]++;
            }
        };
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Pause and resume happen while the chain started earlier is still waiting for its reply.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        a.mostrarTiempos(a.horarios);
        a.mostrarError("sin red");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // This sequence must give 3 calls in all; a second chain left running after the resume
        // would raise the count.
        assertEquals(3, llamadas[0]);
    }

    @Test
    public void aBranchListShowsOnlyThatBranchsTrains() throws Exception {
        Estacion puerto = estacion(101);
        // getRamales().get(1) takes station 101's second branch. The intent from mapa() is reused,
        // with hasta changed to 103 and that branch added as "ramales".
        RamalDetalle ramal = puerto.getRamales().get(1);
        Intent intent = mapa().getIntent();
        intent.putExtra("hasta", Parcels.wrap(estacion(103)));
        intent.putExtra("ramales", Parcels.wrap(new ArrayList<>(Collections.singletonList(ramal))));
        MapaActivity a = Robolectric.buildActivity(MapaActivity.class, intent).setup().get();
        hasta(() -> a.horarios != null);
        // Checking that the list is not empty first keeps the loop below from passing with nothing
        // to check.
        assertFalse(a.horarios.isEmpty());
        for (Horario h : a.horarios) assertEquals(ramal.getId(), h.servicio.getRamal().getId());
    }
}
