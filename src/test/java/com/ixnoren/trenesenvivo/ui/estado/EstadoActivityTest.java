/*
 * Robolectric tests for the line status screen. Each one runs against the local test server.
 * estadoController opens the screen the way the home screen does, with the line Parcels-wrapped
 * and reveal coordinates. The tests check that the server's alerts are shown, that an unknown line
 * shows the error text, and that destroying the screen stops its retry loop.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import static com.ixnoren.trenesenvivo.Espera.hasta;
import static com.ixnoren.trenesenvivo.Espera.texto;
import static com.ixnoren.trenesenvivo.ui.horarios.HorariosActivityTest.api;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixnoren.trenesenvivo.models.AlertaResponse;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.squareup.moshi.Moshi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EstadoActivityTest {

    @Before
    public void servidor() throws Exception {
        // The activity loads the status from this server as soon as it opens.
        TrenesServer.ensureStarted();
    }

    /** Started as a line's status tap on the home screen starts it. */
    private static ActivityController<EstadoActivity> estadoController(LineaSimple linea) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstadoActivity.class);
        intent.putExtra("linea", Parcels.wrap(linea));
        // The reveal coordinates are passed just as the home screen passes them when a line's
        // status is tapped.
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", 200);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", 400);
        // The controller is returned, not the activity, so a test can drive the lifecycle
        // afterwards.
        return Robolectric.buildActivity(EstadoActivity.class, intent).setup();
    }

    private EstadoActivity estado(LineaSimple linea) {
        return estadoController(linea).get();
    }

    @Test
    public void showsTheLinesStatusAndAlertsFromTheServer() throws Exception {
        // The line comes from the same server the activity reads, so the expectations match
        // whatever data it holds.
        LineaSimple linea = api().getLineas().execute().body().get(0);
        EstadoActivity a = estado(linea);
        AlertaResponse esperado = api().getAlertas(linea.getId()).execute().body();
        // The expected text is the line's first alert or, if the line has none, the first alert of
        // the first branch that has one. findFirst().get() throws if no branch has any.
        String alerta = !esperado.getAlertas().isEmpty() ? esperado.getAlertas().get(0).getMensaje()
                : esperado.getRamales().stream().filter(r -> !r.getAlertas().isEmpty()).findFirst().get().getAlertas().get(0).getMensaje();
        hasta(() -> texto(a, alerta) != null);
    }

    @Test
    public void anUnknownLineShowsTheError() throws Exception {
        // Id 999 is used as a line the server does not know.
        EstadoActivity a = estado(new Moshi.Builder().build().adapter(LineaSimple.class).fromJson("{\"id\":999,\"nombre\":\"Nada\"}"));
        hasta(() -> texto(a, "Estamos teniendo algunos problemas") != null);
    }

    /** Leaving the screen while its requests keep failing ends the retries. */
    @Test
    public void leavingTheScreenEndsTheRetries() throws Exception {
        ActivityController<EstadoActivity> c = estadoController(new Moshi.Builder().build().adapter(LineaSimple.class).fromJson("{\"id\":999,\"nombre\":\"Nada\"}"));
        EstadoActivity a = c.get();
        hasta(() -> texto(a, "Estamos teniendo algunos problemas") != null);
        int[] pedidos = {0};
        // The presenter is swapped only after the first error is on screen, so any retry left over
        // from that error reaches this counting subclass.
        a.estadoPresenter = new EstadoPresenter(a, null, null, null) {
            @Override
            public void requestAlertas(Integer lineaId) {
                pedidos[0]++;
                a.mostrarError("Sin conexión");
            }
        };
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Destroying the screen must cancel every pending retry, so the counting presenter is
        // never called.
        assertEquals(0, pedidos[0]);
    }
}
