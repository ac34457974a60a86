/*
 * Robolectric tests for the station picker, each run against the local test server that the
 * @Before method starts. Most tests open the screen through abrir(), which passes the same search
 * hint the home screen uses, then wait with hasta() until a text appears or a view changes,
 * because results load asynchronously. Location tests grant the permission and then either seed a
 * last known fix or simulate one through the shadow LocationManager. Other tests call the
 * activity's presenter, fragment or permission callback directly, or swap the presenter for a
 * subclass, to drive cases that are hard to reach by tapping.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.EstacionLog;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas.SugeridasFragment;
import com.squareup.moshi.Moshi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.ixnoren.trenesenvivo.Espera.hasta;
import static com.ixnoren.trenesenvivo.Espera.texto;

@RunWith(RobolectricTestRunner.class)
public class EstacionesActivityTest {

    @Before
    public void servidor() throws Exception {
        // Each test needs the server up before the activity asks it for stations.
        TrenesServer.ensureStarted();
    }

    /** Started as MainActivity's search action starts it. */
    private EstacionesActivity abrir() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstacionesActivity.class);
        // The hint extra is what the first assertion of the search test reads back from the search
        // box.
        intent.putExtra("hintBuscar", "Desde estación...");
        // setup() runs the activity through create, start and resume, so its first loads have
        // started when this returns.
        return Robolectric.buildActivity(EstacionesActivity.class, intent).setup().get();
    }

    @Test
    public void typingFindsServerStationsAndAPickReturnsItAndIsRecentNextTime() {
        EstacionesActivity activity = abrir();
        assertEquals("Desde estación...", activity.txtBuscar.getHint().toString());

        activity.txtBuscar.setText("zzz");
        View sinResultados = activity.findViewById(R.id.sin_resultados_layout);
        // A query with no match must bring up the empty-results layout before any tab is checked.
        hasta(() -> sinResultados.getVisibility() == View.VISIBLE);
        // Resultados is inserted marked, so tapping Sugeridas goes back to the suggestions
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity.txtBuscar.setText("dunas");
        // The search hits the server, so the test waits for the row instead of asserting at once.
        hasta(() -> texto(activity, "Las Dunas") != null);
        assertEquals(View.GONE, sinResultados.getVisibility());

        ((View) texto(activity, "Las Dunas").getParent().getParent()).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(EstacionesActivity.ESTACION_SELECCIONADA, shadow.getResultCode());
        // The picked station comes back Parcels-wrapped under "estacion" in the result intent, and
        // its id must match the tapped row.
        Estacion estacion = Parcels.unwrap(shadow.getResultIntent().getExtras().getParcelable("estacion"));
        assertEquals(104, estacion.getId());
        TrenesApplication app = (TrenesApplication) RuntimeEnvironment.getApplication();
        // Picking a station also stores an EstacionLog, and the first one in the store must carry
        // the same id.
        assertEquals(104, (int) app.getServicesComponent().getBoxStore().boxFor(EstacionLog.class).getAll().get(0).estacionId);

        EstacionesActivity otra = abrir();
        // A fresh screen lists the stored pick under Recientes.
        hasta(() -> texto(otra, "Recientes") != null && texto(otra, "Las Dunas") != null);
    }

    /** A fix next to Playa Grande, taken now. */
    private static Location aqui() {
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        // Coordinates of the fix that the shared nearby tests use.
        aqui.setLatitude(-34.6705);
        aqui.setLongitude(-58.4560);
        // The fix is stamped with the current time, so it counts as recent.
        aqui.setTime(System.currentTimeMillis());
        return aqui;
    }

    private static LocationManager conPermiso() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission first lets the screen read the location as soon as it opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void aDeviceLocationListsTheNearestStationsWithTheirDistance() {
        LocationManager lm = conPermiso();
        // A stored last known fix lets the screen find the nearby stations without waiting for a
        // live update.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui());

        EstacionesActivity activity = abrir();
        hasta(() -> texto(activity, "Cercanas") != null && texto(activity, "Playa Grande") != null);
        TextView playa = texto(activity, "Playa Grande");
        // The distance label sits in the same parent as the station's name.
        TextView distancia = ((View) playa.getParent()).findViewById(R.id.txtDistancia);
        // The server's distance has to come out formatted as "0.1 km".
        assertEquals("0.1 km", distancia.getText().toString());
    }

    /** Asked twice for the nearby stations while no fix has come, the one fix that comes ends both requests. */
    @Test
    public void theAwaitedFixEndsEveryLocationRequest() {
        LocationManager lm = conPermiso();
        // No last known fix is seeded here, so the screen has to ask for live updates and wait.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EstacionesActivity activity = abrir();
        hasta(() -> texto(activity, "Buscando estaciones cercanas") != null);
        // Passing the granted result with code 100 makes the screen ask for the nearby stations a
        // second time while the first request is still waiting.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Running the queued main-thread work registers the second request before the fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(lm).simulateLocation(aqui());
        hasta(() -> texto(activity, "Playa Grande") != null);
        // After the single fix neither request leaves a listener registered with the
        // LocationManager.
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }

    /** The suggestions follow each change of their sections: recents above the nearby rows, then no nearby ones. */
    @Test
    public void theSuggestionsFollowEachChangeOfTheirSections() throws Exception {
        EstacionesActivity activity = abrir();
        SugeridasFragment sugeridas = activity.sugeridasFragment;
        // Without the permission the nearby section first shows the prompt, so the test waits for
        // it before loading any rows.
        hasta(() -> texto(activity, "Permitir") != null);
        // Rows are pushed straight into the fragment, bypassing the server and the location
        // lookup.
        sugeridas.cargarCercanas(cercanas("Norte", "Sur", "Este"));
        hasta(() -> texto(activity, "Este") != null);
        // The recent station is parsed with the shared Moshi, just like the nearby fixtures.
        sugeridas.cargarRecientes(Collections.singletonList(MOSHI.adapter(Estacion.class).fromJson("{\"id\":1,\"nombre\":\"Oeste\"}")));
        hasta(() -> texto(activity, "Oeste") != null && texto(activity, "Norte") != null);
        sugeridas.sinCercanas();
        // Clearing the nearby section must drop its rows and show the searching message again,
        // while the recents stay.
        hasta(() -> texto(activity, "Buscando estaciones cercanas") != null && texto(activity, "Norte") == null);
    }

    /**
     * A plain Moshi with no added adapters is enough for these fixtures, since they carry no
     * dates.
     */
    private static final Moshi MOSHI = new Moshi.Builder().build();

    private static List<CercanasResponse> cercanas(String... nombres) throws Exception {
        List<CercanasResponse> lista = new ArrayList<>();
        for (String nombre : nombres)
            lista.add(MOSHI.adapter(CercanasResponse.class).fromJson("{\"distancia\":100,\"estacion\":{\"id\":1,\"nombre\":\"" + nombre + "\"}}"));
        return lista;
    }

    /** Closing the screen while the branches keep failing to load ends the retries. */
    @Test
    public void closingTheScreenEndsTheBranchRetries() {
        // Opened without the hint extra; only the retry timing is checked.
        ActivityController<EstacionesActivity> controller = Robolectric.buildActivity(EstacionesActivity.class).setup();
        EstacionesActivity activity = controller.get();
        // A one-element array lets the anonymous presenter change the count from inside its
        // method.
        int[] pedidos = {0};
        // The replacement presenter reports a new error on every retry, so the screen keeps
        // scheduling branch loads as long as it lives.
        activity.presenter = new EstacionesPresenter(activity, null, null, null) {
            @Override
            public void getRamales() {
                pedidos[0]++;
                activity.mostrarError("Sin conexión");
            }
        };
        activity.mostrarError("Sin conexión");
        // Within five seconds of simulated time the first error leads to exactly one retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pedidos[0]);
        controller.pause().stop().destroy();
        // Sixty more seconds after destroy must bring no further retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, pedidos[0]);
    }

    /** Without the location permission the prompt shows, and its button asks for it. */
    @Test
    public void withoutPermissionThePromptAsksForIt() {
        EstacionesActivity activity = abrir();
        hasta(() -> activity.findViewById(R.id.btn_dar_permiso) != null && texto(activity, "Permitir") != null);
        texto(activity, "Permitir").performClick();
        // Clicking the button has to record a permission request with code 100, the same code the
        // nearby test sends to onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest pedido = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(pedido);
        assertEquals(100, pedido.requestCode);
    }

    /** The search typed before a recreation is shown again afterwards. */
    @Test
    public void theSearchSurvivesARecreation() {
        ActivityController<EstacionesActivity> controller = Robolectric.buildActivity(EstacionesActivity.class).setup();
        controller.get().txtBuscar.setText("dunas");
        hasta(() -> texto(controller.get(), "Las Dunas") != null);
        // recreate() destroys the activity and builds a new one from the saved state, so the
        // results must load again from the restored text.
        controller.recreate();
        hasta(() -> texto(controller.get(), "Las Dunas") != null);
    }
}
