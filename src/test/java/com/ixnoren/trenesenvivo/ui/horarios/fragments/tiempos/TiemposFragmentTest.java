package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import static com.ixnoren.trenesenvivo.Espera.hasta;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.abrir;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.api;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.estacion;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Group;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TiemposFragmentTest {

    @Test
    public void pullToRefreshKeepsOnePollingChainThatEndsWhenTheListIsReplaced() throws Exception {
        TrenesServer.ensureStarted();
        HorariosActivity a = abrir(estacion(101), estacion(104));
        TiemposFragment f = (TiemposFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout_horarios);
        hasta(() -> f.recyclerView.getAdapter() == f.horariosAdapter);
        int[] llamadas = {0};
        int[] respuestas = {0};
        List<List<Horario>> ultima = new ArrayList<>();
        Tiempos.View vista = new Tiempos.View() {
            public void mostrarTiempos(List<Horario> h) { respuestas[0]++; ultima.add(h); f.mostrarTiempos(h); }
            public void mostrarError(String e) { respuestas[0]++; f.mostrarError(e); }
            public void mostrarGrupos(List<Group<Horario>> g) { respuestas[0]++; f.mostrarGrupos(g); }
        };
        f.tiemposPresenter = new TiemposPresenter(vista, null, api()) {
            @Override
            public void getTiempos(Estacion o, Estacion d, List<LineaSimple> l, BuscarItinerarioRequest r) {
                llamadas[0]++;
                super.getTiempos(o, d, l, r);
            }
        };

        SwipeRefreshLayout refresh = a.findViewById(R.id.scroll_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        hasta(() -> respuestas[0] == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, llamadas[0]);
        hasta(() -> respuestas[0] == 2);

        a.findViewById(R.id.radio_programar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        f.mostrarTiempos(ultima.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, llamadas[0]);
    }
}
