/*
 * Each test opens MainActivity through abrir() with the same update-suggestion extras and then
 * works on one ViewPager page. The first page shows lines with their server status, and a row tap
 * must start HorariosActivity with a "linea" extra. Page 1 lists favourites stored in ObjectBox,
 * hides those marked deleted, removes one on its delete tap and opens HorariosActivity by
 * favourite id. Page 2 shows the server's alerts under its own action bar title.
 */
package com.ixnoren.trenesenvivo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixnoren.trenesenvivo.Espera;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.models.Favorito;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.objectbox.Box;

/** The home screen's three pages against the local server (stubs/server) and ObjectBox. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Cast to TrenesApplication so that the tests can reach the BoxStore through
     * getServicesComponent.
     */
    private TrenesApplication app;

    @Before
    public void setUp() throws Exception {
        TrenesServer.ensureStarted();
        app = (TrenesApplication) RuntimeEnvironment.getApplication();
    }

    /** Started as the splash screens start it, with the update suggestion they hand on. */
    private MainActivity abrir() {
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("suggestUpdate", true).putExtra("suggestMessage", "Hay una versión nueva disponible.");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void inicioMuestraLasLineasYSuEstadoDelServidor() {
        MainActivity activity = abrir();
        // The suggestion message passed in the extras must appear on screen.
        assertNotNull(Espera.texto(activity, "Hay una versión nueva disponible."));

        // Costa's status is its ramal's alert; Sierra has none
        Espera.hasta(() -> Espera.texto(activity, "Sierra") != null);
        // The row is the parent of the name label, so the status TextView and the click target are
        // both looked up from it.
        View costa = (View) Espera.texto(activity, "Costa").getParent();
        assertNotNull(Espera.texto(activity, "Normal"));
        assertEquals("Obras en Molino Viejo: los trenes a Lomas circulan con demoras.",
                ((android.widget.TextView) costa.findViewById(R.id.txt_estado)).getText().toString());

        costa.performClick();
        Intent horarios = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started before HorariosActivity, so the started-activity queue
        // is drained until that one appears; the null check ends the loop when the queue runs out.
        while (horarios != null && !horarios.getComponent().getClassName().equals(HorariosActivity.class.getName()))
            horarios = shadowOf(activity).getNextStartedActivity();
        assertNotNull(horarios.getParcelableExtra("linea"));
    }

    @Test
    public void favoritasListaBorraYAbreLasDeObjectBox() {
        Box<Favorito> box = app.getServicesComponent().getBoxStore().boxFor(Favorito.class);
        // favorito() names the start Puerto Central for 101 and Barrio Norte for any other id, and
        // names the end El Faro whenever hasta is non-null, so only Trabajo (101 to 106) carries
        // El Faro.
        Favorito casa = favorito("Casa", 103, null), trabajo = favorito("Trabajo", 101, 106), borrada = favorito("Borrada", 105, null);
        // Marked deleted but still stored, so the list itself must leave it out.
        borrada.deleted = true;
        box.put(casa, trabajo, borrada);
        MainActivity activity = abrir();
        // Page index 1 holds the favourites.
        activity.viewPager.setCurrentItem(1);

        Espera.hasta(() -> Espera.texto(activity, "Trabajo") != null);
        assertNotNull(Espera.texto(activity, "El Faro"));
        assertNull(Espera.texto(activity, "Borrada"));
        ((View) Espera.texto(activity, "Casa").getParent()).findViewById(R.id.constrain_delete).performClick();
        // Tapping delete must remove the entity from the box itself, not only from the list.
        assertNull(box.get(casa.id));
        assertNull(Espera.texto(activity, "Casa"));

        ((View) Espera.texto(activity, "Trabajo").getParent()).performClick();
        Intent horarios = shadowOf(activity).getNextStartedActivity();
        while (!horarios.getComponent().getClassName().equals(HorariosActivity.class.getName()))
            horarios = shadowOf(activity).getNextStartedActivity();
        // A favourite is handed on by its ObjectBox id under "favoritoId"; getLongExtra returns
        // the default 0 if that extra is missing, which would fail against the stored id.
        assertEquals(trabajo.id, horarios.getLongExtra("favoritoId", 0));
    }

    private static Favorito favorito(String nombre, int desde, Integer hasta) {
        Favorito f = new Favorito();
        f.nombre = nombre;
        f.estacionDesdeId = desde;
        // Every id other than 101 gets the same start name, which is enough for these three
        // entries.
        f.nombreEstacionDesde = desde == 101 ? "Puerto Central" : "Barrio Norte";
        f.estacionHastaId = hasta;
        f.nombreEstacionHasta = hasta == null ? null : "El Faro";
        f.deleted = false;
        return f;
    }

    @Test
    public void alertasMuestraLasAlertasDelServidor() {
        MainActivity activity = abrir();
        // Page index 2 holds the alerts; switching to it must also change the action bar title.
        activity.viewPager.setCurrentItem(2);

        Espera.hasta(() -> Espera.texto(activity, "Puerto Central - Las Lomas") != null);
        assertNotNull(Espera.texto(activity, "Obras en Molino Viejo"));
        assertNotNull(Espera.texto(activity, "Plaza Mayor - Valle Hermoso"));
        assertEquals(activity.getString(R.string.fragment_alertas_title), activity.getSupportActionBar().getTitle());
    }
}
