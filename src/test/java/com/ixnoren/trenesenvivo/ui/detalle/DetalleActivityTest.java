/*
 * Checks DetalleActivity against the local server, using the api and estacion helpers from
 * HorariosActivityTest. detalle builds the activity with the extras a departures row passes and
 * leaves the lifecycle to each test. The first test compares the shown stops with the server's
 * answer. The second swaps in a counting presenter to follow the refresh timing.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import static com.ixnoren.trenesenvivo.Espera.hasta;
import static com.ixnoren.trenesenvivo.Espera.texto;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.api;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.estacion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetalleActivityTest {

    /**
     * Runs before each test, since both read departures from the server.
     */
    @Before
    public void servidor() throws Exception {
        TrenesServer.ensureStarted();
    }

    /** Started as a departures row starts it. */
    private ActivityController<DetalleActivity> detalle(Horario horario) throws Exception {
        // Extras under the keys the activity reads, with the itinerary request and lines passed as
        // wrapped nulls.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetalleActivity.class);
        intent.putExtra("desde", Parcels.wrap(estacion(101)));
        intent.putExtra("hasta", Parcels.wrap(estacion(104)));
        intent.putExtra("buscarItinerarioRequest", Parcels.wrap((BuscarItinerarioRequest) null));
        intent.putExtra("lineas", Parcels.wrap((List<LineaSimple>) null));
        intent.putExtra("horario", Parcels.wrap(horario));
        // Returned unstarted so each test picks its own lifecycle steps.
        return Robolectric.buildActivity(DetalleActivity.class, intent);
    }

    @Test
    public void showsTheStopsOfTheTripTheServerComputed() throws Exception {
        // First departure from station 101 to 104, used as the row that was tapped.
        Horario horario = api().getHorarios(101, 104, null, new RetrofitArray<>(), null, null, null, 1).execute().body().results.get(0);
        DetalleActivity a = detalle(horario).setup().get();
        hasta(() -> a.recyclerView.getVisibility() == View.VISIBLE);
        // Asked again with that departure's service id; its first result carries the full stop
        // list the screen should show.
        List<Horario> esperado = api().getHorarios(101, 104, null, null, null, null, horario.servicio.getId(), 1).execute().body().results;
        // One row per stop.
        assertEquals(esperado.get(0).servicio.getEstaciones().size(), a.recyclerView.getAdapter().getItemCount());
        assertNotNull(texto(a, esperado.get(0).servicio.getEstaciones().get(0).getNombre()));
    }

    @Test
    public void aLiveTripRefreshesInOneChainThatStopsWhenPaused() throws Exception {
        // Decoded with an RFC 3339 date adapter; realtime is true and the stop list is empty.
        Horario vivo = new Moshi.Builder().add(Date.class, new Rfc3339DateJsonAdapter()).build().adapter(Horario.class).fromJson("{\"desde\":{\"id\":101,\"nombre\":\"Puerto\",\"segundos\":240},"
                + "\"servicio\":{\"id\":1,\"realtime\":true,\"tren\":\"1\",\"destino\":{\"nombreCorto\":\"Faro\"},\"tipoServicio\":{\"id\":1,\"nombre\":\"Común\"},"
                + "\"ramal\":{\"id\":11,\"nombre\":\"Puerto - Faro\",\"cabeceraInicial\":\"Puerto\",\"cabeceraFinal\":\"Faro\",\"linea\":{\"id\":1,\"nombre\":\"Costa\"}},\"estaciones\":[]}}");
        // Only created, so the presenter can be replaced before start and resume request times.
        ActivityController<DetalleActivity> c = detalle(vivo).create();
        DetalleActivity a = c.get();
        int[] llamadas = {0};
        // Counts each request and answers by posting showHorario to the main looper, as a network
        // reply would, without using the server.
        a.presenter = new DetallePresenter(a, null, api()) {
            @Override
            public void getTiempos(Estacion e, Estacion d, int servicio, BuscarItinerarioRequest r) {
                llamadas[0]++;
                new Handler(Looper.getMainLooper()).post(() -> a.showHorario(Collections.singletonList(vivo)));
            }
        };
        c.start().resume().visible();
        // idle runs posted tasks without moving the clock, so exactly one request has been made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, llamadas[0]);
        // Moving the clock 10 s takes the count from 1 to 2: one further refresh within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, llamadas[0]);

        c.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // An answer arriving after pause must not restart refreshing: 30 s later the count is
        // still 2.
        a.showHorario(Collections.singletonList(vivo));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, llamadas[0]);
    }
}
