/*
 * Robolectric tests that drive the station screens end to end against the local TrenesServer and
 * the bundled database. Each test makes sure the server is running, opens EstacionActivity with a
 * station id and a ramal id, and calls esperar until polled data replaces the "-" placeholders.
 * Only then does it assert on views, on started intents, or on fields read by reflection. Because
 * both the looper clock and the real clock advance, the screens' own timers and retries run just
 * as they would on a device.
 */
package com.ixnoren.trenesenvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ContenedorDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.EstacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ResponseDTO;
import com.ixnoren.trenesenvivo.server.TrenesServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.Subscriber;

/** The older station screen (EstacionActivity and its tabs) against the local server and the DB asset. */
@RunWith(RobolectricTestRunner.class)
public class EstacionActivityTest {

    @Before
    public void iniciar() throws Exception {
        servidor();
    }

    static void servidor() throws Exception {
        try {
            TrenesServer.ensureStarted();
        } catch (BindException e) {
            // another test run's server, on the same data, holds the port and answers
        }
    }

    /**
     * Runs the main looper, its clock going on with the real one (so the screens' own polling and
     * retries run), until the condition holds; at most a minute, for a busy machine.
     */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Runs 1200 rounds of 50 ms, which is the minute. Each round sleeps in real time and then
        // moves the looper clock forward by the same amount, so delayed posts fire close to their
        // schedule.
        for (int i = 0; i < 1200 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks the condition once more after the loop, so a timeout fails with a message instead
        // of passing silently.
        assertTrue("timed out", condicion.getAsBoolean());
    }

    /** Started as EstacionesFragment and the shortcut start it: station and ramal ids. */
    private static EstacionActivity abrir(int idEstacion, int idRamal) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstacionActivity.class)
                .putExtra("idEstacion", idEstacion).putExtra("idRamal", idRamal);
        // setup() takes the activity through create, start and resume, so the fragments exist and
        // their first requests have been sent.
        return Robolectric.buildActivity(EstacionActivity.class, intent).setup().get();
    }

    private static String texto(AppCompatActivity a, int id) {
        // Assumes the id names a TextView in the activity's layout; any other view type throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cabeceraMuestraSalidasYUnaFilaAbreSusParadas() throws Exception {
        EstacionActivity a = abrir(101, 11);
        assertEquals("PUERTO CENTRAL", a.getSupportActionBar().getTitle());
        // "-" is the placeholder shown before the first poll. Row 3 is checked once row 1 changes
        // because the rows are filled in the same pass.
        esperar(() -> !texto(a, R.id.txt_destino_1).equals("-"));
        assertEquals("El Faro", texto(a, R.id.txt_destino_3));
        assertTrue(texto(a, R.id.txt_hora_1).matches("\\d\\d:\\d\\d"));

        a.findViewById(R.id.cabecera_1).performClick();
        // getNextStartedActivity takes the intent out of the queue, so the click on the first
        // header row must have started ParadasActivity.
        Intent paradas = shadowOf(a).getNextStartedActivity();
        assertEquals(ParadasActivity.class.getName(), paradas.getComponent().getClassName());
        ParadasActivity p = Robolectric.buildActivity(ParadasActivity.class, paradas).setup().get();
        assertTrue(p.getSupportActionBar().getTitle().toString().startsWith("SALIDA: "));
        ListView lista = p.findViewById(R.id.paradas_list);
        // The first departure in the test data has six stops.
        assertEquals(6, lista.getAdapter().getCount());
        assertEquals("Para en: ", ((TextView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.para)).getText().toString());
    }

    @Test
    public void intermediaMuestraProximosTrenesDeCadaSentido() throws Exception {
        EstacionActivity a = abrir(103, 11);
        assertEquals("PRÓXIMOS TRENES A PUERTO CENTRAL", texto(a, R.id.txt_destino1));
        assertEquals("PRÓXIMOS TRENES A EL FARO", texto(a, R.id.txt_destino2));
        // the heading over the ascending rows names the station they run to
        ViewGroup filas = (ViewGroup) a.findViewById(R.id.intermedia_asc_1).getParent();
        // The view just before the first ascending row in their shared parent must be the
        // txt_destino1 heading.
        assertEquals(R.id.txt_destino1, filas.getChildAt(filas.indexOfChild(a.findViewById(R.id.intermedia_asc_1)) - 1).getId());
        // Waits for row 1 ascending and row 3 descending, so both directions have been filled
        // before the format checks.
        esperar(() -> !texto(a, R.id.txt_asc_demora_1).equals("-") && !texto(a, R.id.txt_desc_demora_3).equals("-"));
        assertTrue(texto(a, R.id.txt_asc_demora_1).matches("\\d+ minutos|ANDÉN"));
        assertTrue(texto(a, R.id.txt_desc_servicio_1).matches("COMÚN|RÁPIDO"));
    }

    @Test
    public void programadosLlevaAlDetalleConSusParadasYCambiarDeRamalRehaceLasPestanas() throws Exception {
        EstacionActivity a = abrir(101, 11);
        ((ViewPager) a.findViewById(R.id.pagerEstacion)).setCurrentItem(1);
        // The idle lets the pager build page 1, the scheduled-trips tab, before its button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.programadosFragment.getView().findViewById(R.id.btnBuscarProgramados).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call below still receives
        // it.
        esperar(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detalle = shadowOf(a).getNextStartedActivity();
        assertEquals("El Faro", detalle.getStringExtra("estacionHasta"));

        DetalleProgramado d = Robolectric.buildActivity(DetalleProgramado.class, detalle).setup().get();
        assertEquals("PUERTO CENTRAL A EL FARO", d.getSupportActionBar().getSubtitle());
        ViewPager pager = d.findViewById(R.id.pagerProgramado);
        assertTrue(pager.getAdapter().getPageTitle(0).toString().matches("\\d\\d:\\d\\d"));
        // Takes the first fragment in the detail screen's manager as the first trip page.
        ListView paradas = d.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.intermedias_list);
        assertTrue(paradas.getAdapter().getCount() >= 2);
        assertEquals("Puerto Central", ((TextView) paradas.getAdapter().getView(0, null, paradas).findViewById(R.id.nombre)).getText().toString());

        // Another ramal: the pager shows the new tab instances, so the destinations are the new ramal's
        ((Spinner) a.findViewById(R.id.selector_ramal)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Every EstacionProgramadosFragment left in the manager must be the activity's current
        // one, so no tab from the old ramal survives the switch.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof EstacionProgramadosFragment) assertSame(a.programadosFragment, f);
        Spinner destinos = a.programadosFragment.getView().findViewById(R.id.spinner_destino);
        // The new ramal's destination list has five entries, with "Las Lomas" last.
        assertEquals(5, destinos.getCount());
        assertEquals("Las Lomas", destinos.getItemAtPosition(4));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapaDibujaLosTrenesQueInformaElServidor() throws Exception {
        EstacionActivity a = abrir(103, 11);
        ((ViewPager) a.findViewById(R.id.pagerEstacion)).setCurrentItem(2);
        esperar(() -> !texto(a, R.id.txtUltimaActualizacion).startsWith("Obteniendo"));
        MapaView mapa = a.findViewById(R.id.customMapaView);
        // The jsonObject field is read with f.get(null), so it is a static field shared by every
        // MapaView, and it is filled only after the server answers.
        Field f = MapaView.class.getDeclaredField("jsonObject");
        f.setAccessible(true);
        esperar(() -> {
            try { return f.get(null) != null; } catch (IllegalAccessException e) { throw new RuntimeException(e); }
        });
        JSONObject trenes = ((JSONObject) f.get(null)).getJSONObject("data").getJSONObject("trenes");
        assertEquals(5, ((JSONObject) f.get(null)).getJSONObject("data").getJSONArray("estaciones").length());

        Bitmap bmp = Bitmap.createBitmap(mapa.getWidth(), mapa.getHeight(), Bitmap.Config.ARGB_8888);
        mapa.draw(new Canvas(bmp));
        int asc = 0, desc = 0;
        for (int x = 0; x < bmp.getWidth(); x++)
            for (int y = 0; y < bmp.getHeight(); y++) {
                int c = bmp.getPixel(x, y);
                // Counts pixels of exactly these two colours. The assertions below tie the first
                // colour to ascending trains and the second to descending ones.
                if (c == 0xFF1565C0) asc++;
                if (c == 0xFFC62828) desc++;
            }
        // Compares two booleans, so the test fails both when trains are missing from the drawing
        // and when trains are drawn that the server did not report.
        assertEquals(trenes.getJSONArray("formacionesasc").length() > 0, asc > 0);
        assertEquals(trenes.getJSONArray("formacionesdesc").length() > 0, desc > 0);

        // state saved and restored, as on rotation, keeps the animation's start time
        Field inicio = MapaView.class.getDeclaredField("animationStartTime");
        inicio.setAccessible(true);
        long antes = inicio.getLong(mapa);
        // Saves and restores the state in one round trip, the same way a rotation would.
        mapa.onRestoreInstanceState(mapa.onSaveInstanceState());
        assertEquals(antes, inicio.getLong(mapa));
    }

    @Test
    public void favoritoSeAgregaYSeQuitaYFavoritosFragmentLoLista() throws Exception {
        // A separate Database instance is used to check the favourite flag that the screen writes.
        Database db = new Database(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FavoritosFragment favoritos = FavoritosFragment.newInstance();
        // commitNow creates the fragment's view immediately, so the list can be looked up on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favoritos).commitNow();
        ListView lista = favoritos.getView().findViewById(R.id.estaciones_list);

        EstacionActivity a = abrir(102, 13);
        a.findViewById(R.id.favEstacion).performClick();
        assertTrue(db.esFavorita(102));
        // The favourites list updates asynchronously after the click, so the test waits for the
        // row to appear.
        esperar(() -> lista.getCount() == 1);
        // The click is on position 0 with a null view; the started intent must carry both the
        // station id and the ramal id.
        lista.performItemClick(null, 0, 0);
        Intent estacion = shadowOf(host).getNextStartedActivity();
        assertEquals(102, estacion.getIntExtra("idEstacion", 0));
        assertEquals(13, estacion.getIntExtra("idRamal", 0));

        a.findViewById(R.id.favEstacion).performClick();
        assertFalse(db.esFavorita(102));
        // After the removal, the test expects a single idle of the looper to be enough to empty
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lista.getCount());
    }

    @Test
    public void imagenTerminaAunqueFalle() throws Exception {
        // Builds the image base URL by replacing the "old/config" part of the api_config URL with
        // "img/splash/".
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_config).replace("old/config", "img/splash/");
        for (String nombre : new String[]{"bienvenida.png", "no-existe.png"})
        for (Observable<Bitmap> imagen : Arrays.asList(AppConnection.getImage(RuntimeEnvironment.getApplication(), base + nombre), AppConnection.getImage(base + nombre))) {
            // recibido starts as a non-null marker. For the missing file, assertNull passes only
            // if onNext actually delivered null; a stream that emitted nothing would leave the
            // marker in place.
            final Object[] recibido = {"nada"};
            final boolean[] terminado = {false};
            imagen.subscribe(new Subscriber<Bitmap>() {
                public void onCompleted() { terminado[0] = true; }
                public void onError(Throwable e) { }
                public void onNext(Bitmap bitmap) { recibido[0] = bitmap; }
            });
            // Waits for onCompleted only. onError does not set the flag, so an image that fails
            // through onError makes the test time out.
            esperar(() -> terminado[0]);
            if (nombre.startsWith("no")) assertNull(recibido[0]);
            else assertTrue(recibido[0] instanceof Bitmap);
        }
    }

    /** A poll's answer with no trains at all. */
    private static ResponseDTO sinTrenes() {
        EstacionDTO e = new EstacionDTO();
        e.salidas = new ContenedorDTO();
        e.intermedias = new ContenedorDTO();
        // Both lists share one empty raw ArrayList. The answer has one station with nothing to
        // show in either direction.
        e.intermedias.ascendentes = e.intermedias.descendentes = new ArrayList();
        ResponseDTO r = new ResponseDTO();
        r.fecha_hora = new Date();
        r.estaciones = new ArrayList<>(Collections.singletonList(e));
        return r;
    }

    @Test
    public void unaConsultaConMenosTrenesVaciaLasFilasQueSobran() throws Exception {
        EstacionActivity cab = abrir(101, 11), inter = abrir(103, 11);
        // Waits until the third row of both screens is filled, so the empty answer actually has
        // rows to clear.
        esperar(() -> !texto(cab, R.id.txt_destino_3).equals("-") && !texto(inter, R.id.txt_desc_demora_3).equals("-"));
        cab.estacionCabeceraFragment.mostrarDatos(sinTrenes());
        inter.estacionIntermediaFragment.mostrarDatos(sinTrenes());
        assertEquals("-", texto(cab, R.id.txt_destino_3));
        // Besides the text, the cleared row must also lose its tag.
        assertNull(cab.findViewById(R.id.cabecera_3).getTag());
        assertEquals("-", texto(inter, R.id.txt_desc_demora_3));
        assertNull(inter.findViewById(R.id.intermedia_desc_3).getTag());
    }

    @Test
    public void lasSalidasSoloSeConsultanMientrasSuPaginaSeMuestra() throws Exception {
        for (int estacion : new int[]{101, 103}) {
            EstacionActivity a = abrir(estacion, 11);
            ViewPager pager = a.findViewById(R.id.pagerEstacion);
            pager.setCurrentItem(2, false); // the departures page leaves the pager
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(1, false); // and is started again beside the shown page
            shadowOf(Looper.getMainLooper()).idle();
            Fragment salidas = estacion == 101 ? a.estacionCabeceraFragment : a.estacionIntermediaFragment;
            TextView hora = salidas.getView().findViewById(R.id.ultimaActualizacion);
            // Three seconds of real time is long enough for a poll to answer. If the text still
            // reads "Obteniendo datos...", no poll ran while the page was only kept next to the
            // shown one.
            long fin = System.currentTimeMillis() + 3000;
            esperar(() -> System.currentTimeMillis() > fin);
            assertEquals("Obteniendo datos...", hora.getText().toString());
            pager.setCurrentItem(0, false);
            // Once the page is shown again, polling must resume and replace the waiting text.
            esperar(() -> !hora.getText().toString().startsWith("Obteniendo"));
        }
    }

    @Test
    public void datosVivoCierraLosCursoresQueLee() {
        List<Cursor> leidos = new ArrayList<>();
        Database db = new Database(RuntimeEnvironment.getApplication()) {
            // The subclass wraps both cursor queries so every cursor they return is recorded for
            // the checks below.
            public Cursor getRamalesPorEstacion(int e) { Cursor c = super.getRamalesPorEstacion(e); leidos.add(c); return c; }
            public Cursor getEstacionesPorRamal(int r) { Cursor c = super.getEstacionesPorRamal(r); leidos.add(c); return c; }
        };
        new DatosVivo(db, 101, 11).actualizarDatosRamal(13);
        // Building DatosVivo and switching it to ramal 13 is expected to open four cursors, and
        // each one must be closed by the end.
        assertEquals(4, leidos.size());
        for (Cursor c : leidos) assertTrue(c.isClosed());
    }
}
