/*
 * Tests for the fragment that shows the live departure times: its polling of the presenter, and
 * how its rows and groups are drawn. The first two tests put a TiemposPresenter subclass that
 * counts getTiempos calls in place of the real one, trigger the pull-to-refresh callback by
 * reflection, and then advance the main looper's clock to count how many fetches follow. The third
 * test binds rows and a group straight through the adapter, with JSON-built Horario objects, so no
 * server data is involved.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import static com.ixnoren.trenesenvivo.Espera.hasta;
import static com.ixnoren.trenesenvivo.Espera.texto;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.abrir;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.api;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.estacion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Group;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;
import com.ixnoren.trenesenvivo.viewholders.HorarioViewHolder;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TiemposFragmentTest {

    @Test
    public void pullToRefreshKeepsOnePollingChainThatEndsWhenTheListIsReplaced() throws Exception {
        TrenesServer.ensureStarted();
        HorariosActivity a = abrir(estacion(101), estacion(104));
        TiemposFragment f = (TiemposFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout_horarios);
        // Waiting for the fragment's own adapter means the first load has finished before the
        // presenter is replaced.
        hasta(() -> f.recyclerView.getAdapter() == f.horariosAdapter);
        int[] llamadas = {0};
        int[] respuestas = {0};
        List<List<Horario>> ultima = new ArrayList<>();
        // The wrapping view counts every reply and keeps each list, then passes it on to the
        // fragment so the screen behaves as usual.
        Tiempos.View vista = new Tiempos.View() {
            public void mostrarTiempos(List<Horario> h) { respuestas[0]++; ultima.add(h); f.mostrarTiempos(h); }
            public void mostrarError(String e) { respuestas[0]++; f.mostrarError(e); }
            public void mostrarGrupos(List<Group<Horario>> g) { respuestas[0]++; f.mostrarGrupos(g); }
        };
        f.tiemposPresenter = new TiemposPresenter(vista, null, api()) {
            @Override
            public void getTiempos(Estacion o, Estacion d, List<LineaSimple> l, BuscarItinerarioRequest r) {
                llamadas[0]++;
                // The call still goes to the real presenter, so each counted fetch really reaches
                // the server and replies.
                super.getTiempos(o, d, l, r);
            }
        };

        SwipeRefreshLayout refresh = a.findViewById(R.id.scroll_refresh);
        // The listener is read from SwipeRefreshLayout's private field, so the test can invoke the
        // same callback a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        hasta(() -> respuestas[0] == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds after the refresh's reply, the count is exactly two: the refresh plus one
        // scheduled poll, not one poll per chain.
        assertEquals(2, llamadas[0]);
        hasta(() -> respuestas[0] == 2);

        // Switching to the scheduled mode replaces the live list.
        a.findViewById(R.id.radio_programar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An old live reply that arrives after the switch must not start polling again, as the
        // flat count over 30 seconds shows.
        f.mostrarTiempos(ultima.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, llamadas[0]);
    }

    @Test
    public void aFetchStillInFlightAtARefreshOrAResumeLeavesOnePollingChain() throws Exception {
        TrenesServer.ensureStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorariosActivity.class);
        intent.putExtra("desde", Parcels.wrap(estacion(101)));
        intent.putExtra("hasta", Parcels.wrap(estacion(104)));
        ActivityController<HorariosActivity> c = Robolectric.buildActivity(HorariosActivity.class, intent).setup();
        TiemposFragment f = (TiemposFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout_horarios);
        hasta(() -> f.recyclerView.getAdapter() == f.horariosAdapter);
        List<Horario> lista = api().getHorarios(101, 104, null, new RetrofitArray<>(), null, null, null, null).execute().body().results;
        int[] llamadas = {0};
        // the server's replies are held back: each fetch stays in flight until its reply is shown below
        f.tiemposPresenter = new TiemposPresenter(f, null, api()) {
            @Override
            public void getTiempos(Estacion o, Estacion d, List<LineaSimple> l, BuscarItinerarioRequest r) {
                llamadas[0]++;
            }
        };
        // Ten seconds lets the pending scheduled fetch fire, so one call is in flight when the
        // refresh comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        SwipeRefreshLayout refresh = c.get().findViewById(R.id.scroll_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        f.mostrarTiempos(lista);
        // Two replies for fetches that overlapped must together schedule only one follow-up poll.
        f.mostrarTiempos(lista);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Three calls in all means the overlapping fetches went on as a single chain.
        assertEquals(3, llamadas[0]);

        // Pausing and resuming starts a fetch while the earlier one is still waiting for its
        // reply.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        f.mostrarTiempos(lista);
        // An error reply also ends a fetch, so a success and an error together may schedule no
        // more than one poll.
        f.mostrarError("sin red");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(5, llamadas[0]);
    }

    @Test
    public void aReusedRowAndAGroupWithoutResultsShowRight() throws Exception {
        TrenesServer.ensureStarted();
        HorariosActivity a = abrir(estacion(101), estacion(104));
        TiemposFragment f = (TiemposFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout_horarios);
        // The Rfc3339 adapter is added so the JSON arrival times parse into Date fields.
        JsonAdapter<Horario> json = new Moshi.Builder().add(Date.class, new Rfc3339DateJsonAdapter()).build().adapter(Horario.class);
        String servicio = "\"destino\":{\"nombreCorto\":\"Faro\"},\"tipoServicio\":{\"id\":1,\"nombre\":\"Común\"},"
                + "\"ramal\":{\"id\":11,\"cabeceraInicial\":\"Puerto\",\"cabeceraFinal\":\"Faro\"}";
        // A live row gives its time in seconds and has no train formation.
        Horario enMinutos = json.fromJson("{\"desde\":{\"id\":101,\"segundos\":240},\"servicio\":{\"realtime\":true," + servicio + "}}");
        Horario programado = json.fromJson("{\"desde\":{\"id\":101,\"llegada\":\"2026-01-05T10:00:00Z\",\"anden\":\"3\"},"
                + "\"hasta\":{\"id\":104,\"llegada\":\"2026-01-05T10:13:00Z\"},\"servicio\":{\"realtime\":false,\"formacion\":{\"id\":7}," + servicio + "}}");
        // A single holder bound twice stands in for a row that the list recycles.
        HorarioViewHolder fila = f.horariosAdapter.onCreateViewHolder(f.recyclerView, 0);
        // The holder's alpha for rows without a formation is set to 0.5, so the first bind dims
        // the live row.
        fila.setAlphaSinFormacion(0.5f);
        fila.cargarDatos(a, enMinutos, null);
        fila.cargarDatos(a, programado, null);
        // The second bind, with a formation, must bring the alpha back to 1, or a recycled row
        // would stay dimmed.
        assertEquals(1f, fila.itemView.findViewById(R.id.layout_item_horario).getAlpha(), 0f);
        // The platform label and its title must show for a programmed row that has a platform,
        // even after a live row used the same holder.
        assertEquals(View.VISIBLE, fila.itemView.findViewById(R.id.txt_anden).getVisibility());
        assertEquals(View.VISIBLE, fila.itemView.findViewById(R.id.txt_titulo_anden).getVisibility());

        Group<Horario> vacio = new Group<>();
        vacio.name = "Norte";
        // A group with no departures still shows its heading.
        f.mostrarGrupos(Collections.singletonList(vacio));
        assertNotNull(texto(a, "Sentido Norte"));
    }
}
