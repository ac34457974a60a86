/*
 * Tests that walk the list screens from search and lines down to a single station and the
 * scheduled-trip search, checking titles, row counts and the extras each tap passes on. Helpers
 * host a fragment in a bare AppCompatActivity, check an intent's target before building that
 * activity from it, wait for a row before tapping it and read a row's "nombre" column. Each
 * screen's started intent becomes the next screen's launch intent, so a wrong target fails in
 * abrir. Some tests start the server and all wait through EstacionActivityTest's helpers.
 */
package com.ixnoren.trenesenvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The older list screens over the DB asset: search, lines, ramales, stations, scheduled search. */
@RunWith(RobolectricTestRunner.class)
public class ListasRaizTest {

    private static AppCompatActivity alojar(Fragment f) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its view exists as soon as alojar
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    private static <T extends AppCompatActivity> T abrir(Class<T> c, Intent intent) {
        // Fails on the target class first, so a wrong intent is reported before any activity is
        // built from it.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent tocar(AppCompatActivity a, ListView lista, int fila) throws Exception {
        // Lists fill asynchronously, so the helper waits until row fila exists before clicking it.
        EstacionActivityTest.esperar(() -> lista.getCount() > fila);
        // Clicks with no row view and id 0; the list's listener acts on the position.
        lista.performItemClick(null, fila, 0);
        // getNextStartedActivity consumes the intent, so repeated taps on one host each return
        // their own start.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String nombre(ListView lista, int fila) {
        // The adapter's items are cursors moved to the requested row.
        Cursor c = (Cursor) lista.getItemAtPosition(fila);
        return c.getString(c.getColumnIndex("nombre"));
    }

    @Test
    public void busquedaEncuentraPorNombreYAbreLaEstacion() throws Exception {
        BusquedaActivity a = Robolectric.buildActivity(BusquedaActivity.class).setup().get();
        ((SearchView) a.findViewById(R.id.txtBusqueda)).setQuery("dunas", false);
        ListView lista = a.findViewById(R.id.resultados_list);
        Intent estacion = tocar(a, lista, 0);
        // "dunas" matches exactly one station, id 104, and tapping it finishes the search screen.
        assertEquals(1, lista.getCount());
        assertEquals(104, estacion.getIntExtra("idEstacion", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "tr") // a Turkish default locale upper-cases "i" to a dotted capital
    public void busquedaEnTurcoCierraLosCursoresViejosYSeConservaAlRecrear() throws Exception {
        ActivityController<BusquedaActivity> c = Robolectric.buildActivity(BusquedaActivity.class).setup();
        ListView lista = c.get().findViewById(R.id.resultados_list);
        ((SearchView) c.get().findViewById(R.id.txtBusqueda)).setQuery("dunas", false);
        EstacionActivityTest.esperar(() -> lista.getCount() == 1);
        // Keeps the cursor of the first query; the next query must close it when it swaps in a new
        // one.
        Cursor anterior = ((CursorAdapter) lista.getAdapter()).getCursor();
        ((SearchView) c.get().findViewById(R.id.txtBusqueda)).setQuery("molino", false);
        EstacionActivityTest.esperar(() -> lista.getCount() == 1 && nombre(lista, 0).equals("Molino Viejo"));
        assertTrue(anterior.isClosed());

        Cursor ultimo = ((CursorAdapter) lista.getAdapter()).getCursor();
        // Recreating the activity closes the last cursor, restores the query text and runs the
        // query again in the new list.
        c.recreate();
        assertTrue(ultimo.isClosed());
        assertEquals("molino", ((SearchView) c.get().findViewById(R.id.txtBusqueda)).getQuery().toString());
        ListView nueva = c.get().findViewById(R.id.resultados_list);
        EstacionActivityTest.esperar(() -> nueva.getCount() == 1);
    }

    @Test
    public void lineasRamalesEstacionesAbreUnaEstacion() throws Exception {
        EstacionActivityTest.servidor();
        LineasFragment lineas = LineasFragment.newInstance();
        AppCompatActivity host = alojar(lineas);
        ListView listaLineas = lineas.getView().findViewById(R.id.lineas_list);
        // a line of one ramal goes straight to its stations
        assertEquals(21, tocar(host, listaLineas, 1).getIntExtra("_id", 0));

        // Row 0 is a line with several ramales, so it opens RamalesActivity.
        RamalesActivity ramales = abrir(RamalesActivity.class, tocar(host, listaLineas, 0));
        assertEquals("LÍNEA COSTA", ramales.getSupportActionBar().getTitle());
        ListView listaRamales = ramales.findViewById(R.id.ramales_list);
        EstacionesActivity estaciones = abrir(EstacionesActivity.class, tocar(ramales, listaRamales, 1));
        assertEquals("PUERTO - LOMAS", estaciones.getSupportActionBar().getTitle());
        assertNull(estaciones.findViewById(R.id.txtBuscar)); // no search field hides the title
        // The alert text appears once data arrives asynchronously, and the placeholder text view
        // is then gone.
        EstacionActivityTest.esperar(() -> estaciones.findViewById(R.id.txtAlerta).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, estaciones.findViewById(R.id.textView).getVisibility());

        ListView listaEstaciones = estaciones.findViewById(R.id.estaciones_list);
        Intent estacion = tocar(estaciones, listaEstaciones, 3);
        // Row 3 of five stations is Molino Viejo, id 107, on ramal 13.
        assertEquals(5, listaEstaciones.getCount());
        assertEquals("Molino Viejo", nombre(listaEstaciones, 3));
        assertEquals(107, estacion.getIntExtra("idEstacion", 0));
        assertEquals(13, estacion.getIntExtra("idRamal", 0));
        EstacionActivity e = abrir(EstacionActivity.class, estacion);
        assertEquals("MOLINO VIEJO", e.getSupportActionBar().getTitle());
    }

    @Test
    public void programadosBuscaConSusSelectoresEncadenados() throws Exception {
        EstacionActivityTest.servidor();
        ProgramadosFragment programados = new ProgramadosFragment();
        AppCompatActivity host = alojar(programados);
        View v = programados.getView();
        Spinner lineas = v.findViewById(R.id.spinner_lineas), ramales = v.findViewById(R.id.spinner_ramales);
        Spinner origen = v.findViewById(R.id.spinner_origen), destino = v.findViewById(R.id.spinner_destino);
        // The spinners fill in a chain, so the test waits until destino has items and a tag.
        EstacionActivityTest.esperar(() -> destino.getCount() > 0 && destino.getTag() != null);
        assertEquals(2, lineas.getCount());
        assertEquals(2, ramales.getCount());
        assertEquals(6, origen.getCount());
        assertEquals(5, destino.getSelectedItemPosition());

        // The search sends the chosen stations, the ramal name and the server's JSON to
        // DetalleProgramado.
        v.findViewById(R.id.btnBuscarProgramados).performClick();
        EstacionActivityTest.esperar(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detalle = shadowOf(host).getNextStartedActivity();
        assertEquals(DetalleProgramado.class.getName(), detalle.getComponent().getClassName());
        assertEquals("Puerto Central", detalle.getStringExtra("estacionDesde"));
        assertEquals("El Faro", detalle.getStringExtra("estacionHasta"));
        assertEquals("Puerto - Faro", detalle.getStringExtra("nombreRamal"));
        assertTrue(detalle.getStringExtra("data").contains("fecha_salida"));
    }
}
