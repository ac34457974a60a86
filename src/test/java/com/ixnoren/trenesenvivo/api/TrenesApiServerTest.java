package com.ixnoren.trenesenvivo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.models.Alerta;
import com.ixnoren.trenesenvivo.models.AlertaResponse;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Group;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.models.ReclamosRequest;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Response;

/** TrenesApi through the app's own Retrofit/Moshi stack against the local server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class TrenesApiServerTest {

    private TrenesApi api;

    @Before
    public void setUp() throws Exception {
        TrenesServer.ensureStarted();
        api = ((TrenesApplication) RuntimeEnvironment.getApplication()).getServicesComponent().getTrenesApi();
    }

    private static RetrofitArray<Integer> ids(Integer... ids) {
        RetrofitArray<Integer> a = new RetrofitArray<>();
        for (Integer id : ids) a.add(id);
        return a;
    }

    private static String hora(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"));
        return f.format(d);
    }

    private static List<Integer> idsDe(List<Estacion> estaciones) {
        List<Integer> res = new ArrayList<>();
        for (Estacion e : estaciones) res.add(e.getId());
        return res;
    }

    @Test
    public void estacionesPorIdNombreYCercania() throws Exception {
        Estacion e = api.getEstacion(103).execute().body();
        assertEquals("Barrio Norte", e.getNombre());
        assertEquals(-34.635, e.getPosicion().getLat(), 1e-9);
        assertEquals(2, e.getRamales().size());

        Response<Estacion> desconocida = api.getEstacion(999).execute();
        assertEquals(404, desconocida.code());
        assertTrue(desconocida.errorBody().string().contains("999"));

        assertEquals(Arrays.asList(202), idsDe(api.buscarEstaciones("alamos", null, null, null, 25, null).execute().body().getResults()));
        assertEquals(Arrays.asList(104, 108), idsDe(api.buscarEstaciones(ids(104, 101, 108), null, null, ids(101), 5, null).execute().body().getResults()));

        List<CercanasResponse> cerca = api.buscarCercanas(-34.6345, -58.4105, null, 3, null, null, null, null, null).execute().body().getResults();
        assertEquals(3, cerca.size());
        assertEquals(103, cerca.get(0).getEstacion().getId());
        assertTrue(cerca.get(0).getDistancia() < 100 && cerca.get(0).getDistancia() < cerca.get(1).getDistancia()
                && cerca.get(1).getDistancia() < cerca.get(2).getDistancia());
        assertEquals(201, api.buscarCercanas(-34.6345, -58.4105, null, 1, ids(2), null, null, null, null).execute().body().getResults().get(0).getEstacion().getId());

        List<RamalDetalle> ramales = api.getRamales(ids(13), null, 30, null).execute().body().getResults();
        assertEquals(Arrays.asList(101, 102, 103, 107, 108), idsDe(ramales.get(0).getEstaciones()));
        assertEquals(2, api.getRamales(null, ids(1), 30, null).execute().body().getResults().size());
    }

    @Test
    public void horariosSiguientesDeUnTramoYDeUnTren() throws Exception {
        long ahora = System.currentTimeMillis();
        List<Horario> horarios = api.getHorarios(102, 105, null, null, null, null, null, 3).execute().body().getResults();
        assertEquals(3, horarios.size());
        Date anterior = new Date(0);
        for (Horario h : horarios) {
            assertEquals(102, h.desde.getId());
            assertEquals(105, h.hasta.getId());
            // every 20 minutes from 05:00 plus 4 to Avenida del Sol, 14 more to Playa Grande; rápidos skip it
            assertEquals(4, Integer.parseInt(hora(h.desde.getLlegada()).substring(3)) % 20);
            assertEquals(14 * 60000, h.hasta.getLlegada().getTime() - h.desde.getLlegada().getTime());
            assertEquals(1, h.servicio.getTipoServicio().getId());
            assertTrue(h.desde.getLlegada().after(anterior) && h.desde.getLlegada().getTime() > ahora - 60000);
            anterior = h.desde.getLlegada();
        }
        Horario tren = api.getHorarios(102, null, null, null, null, null, horarios.get(0).servicio.getId(), 1).execute().body().getResults().get(0);
        assertEquals(horarios.get(0).desde.getLlegada(), tren.desde.getLlegada());
        assertEquals(106, tren.servicio.getCabeceraFinal().getId());

        List<Group<Horario>> grupos = api.getGroups(102, null, null).execute().body().getResults();
        List<String> nombres = new ArrayList<>();
        for (Group<Horario> g : grupos) {
            nombres.add(g.getName());
            for (Horario h : g.getResults()) assertEquals(g.getName(), h.servicio.getCabeceraFinal().getNombre());
        }
        assertTrue(nombres.containsAll(Arrays.asList("Puerto Central", "El Faro", "Las Lomas")));
        assertEquals(3, nombres.size());
    }

    @Test
    public void itinerarioPorPartidaYPorLlegada() throws Exception {
        // 08:05 in Buenos Aires: the 08:40 is a rápido that skips Las Dunas
        List<Horario> partida = api.getItinerario(101, 104, "2026-03-02T11:05:00Z", "partida", null, null).execute().body().getResults();
        assertEquals("08:20", hora(partida.get(0).desde.getLlegada()));
        assertEquals("08:33", hora(partida.get(0).hasta.getLlegada()));
        assertEquals("09:00", hora(partida.get(1).desde.getLlegada()));

        List<Horario> llegada = api.getItinerario(104, 101, "2026-03-02T11:05:00Z", "llegada", null, null).execute().body().getResults();
        Horario ultimo = llegada.get(llegada.size() - 1);
        assertEquals("07:41", hora(ultimo.desde.getLlegada()));
        assertEquals("07:54", hora(ultimo.hasta.getLlegada()));
        assertTrue(ultimo.servicio.getAscendente());
    }

    @Test
    public void lineasYAlertas() throws Exception {
        List<LineaSimple> lineas = api.getLineas().execute().body();
        assertEquals("Costa", lineas.get(0).getNombre());
        assertEquals("#FFA000", lineas.get(0).getEstado().getColor());
        assertNull(lineas.get(1).getEstado());

        List<AlertaResponse> todas = api.getAlertas().execute().body();
        assertEquals(1, todas.get(0).getRamales().get(1).getAlertas().size());
        assertTrue(api.getAlertas(2).execute().body().getRamales().get(0).getAlertas().isEmpty());
        assertEquals(404, api.getAlertas(9).execute().code());

        List<Alerta> viaje = api.getAlertasViaje(101, 108).execute().body();
        assertEquals(13, viaje.get(0).ramal.getId());
        assertTrue(api.getAlertasViaje(101, 105).execute().body().isEmpty());

        BeaconResponse geo = api.getAlertasGeo(107, null).execute().body();
        assertEquals("Molino Viejo", geo.getAutostartActions().get(0).data.title);
    }

    @Test
    public void reclamosSeGuardanNumerados() throws Exception {
        ReclamosRequest r = new ReclamosRequest();
        r.nombre = "Ana";
        r.email = "ana@example.com";
        r.reclamo = "El tren no paró";
        r.telefono = "";
        long primero = api.postReclamo(r).execute().body().reclamoId;
        assertEquals(primero + 1, (long) api.postReclamo(r).execute().body().reclamoId);
        r.reclamo = "";
        assertEquals(400, api.postReclamo(r).execute().code());
    }
}
