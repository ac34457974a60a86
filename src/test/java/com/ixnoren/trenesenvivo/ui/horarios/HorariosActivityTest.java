/*
 * Robolectric tests for the timetable screen, run against the local test server. Static helpers
 * get the app's TrenesApi from the services component, fetch stations synchronously, open the
 * screen with Parcels-wrapped stations, find its list and format times. The tiempos fragment test
 * reuses these helpers. Each test works out its expectation by calling the same API the screen
 * calls, and then compares the list size or a shown text. Further tests cover favorites, the
 * alerts banner and picking the nearest station from a device fix.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import static com.ixnoren.trenesenvivo.Espera.hasta;
import static com.ixnoren.trenesenvivo.Espera.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TimePicker;

import org.robolectric.RuntimeEnvironment;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.HorariosAdapter;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Favorito;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.ui.horarios.alertas.AlertasViajeActivity;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;
import com.squareup.moshi.Moshi;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorariosActivityTest {

    @Before
    public void servidor() throws Exception {
        TrenesServer.ensureStarted();
    }

    public static TrenesApi api() {
        // The API comes from the application's own component, so tests and activity use the same
        // client.
        return ((TrenesApplication) RuntimeEnvironment.getApplication()).getServicesComponent().getTrenesApi();
    }

    public static Estacion estacion(int id) throws Exception {
        // The call blocks with execute(), so the station is ready before the screen is opened.
        return api().getEstacion(id).execute().body();
    }

    /** Started as the widget and MainActivity start it: Parcels-wrapped stations. */
    public static HorariosActivity abrir(Estacion desde, Estacion hasta) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorariosActivity.class);
        intent.putExtra("desde", Parcels.wrap(desde));
        intent.putExtra("hasta", Parcels.wrap(hasta));
        // A null station is wrapped as is; the unknown-station test opens with no destination this
        // way.
        return Robolectric.buildActivity(HorariosActivity.class, intent).setup().get();
    }

    static RecyclerView lista(HorariosActivity a) {
        return a.findViewById(R.id.recycler_horarios);
    }

    static String hora(java.util.Date fecha) {
        SimpleDateFormat formato = new SimpleDateFormat("HH:mm");
        // The time zone is fixed, so the expected hour text matches the screen's no matter what
        // zone the test machine uses.
        formato.setTimeZone(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"));
        return formato.format(fecha);
    }

    @Test
    public void showsTheDeparturesTheServerComputedForTheTrip() throws Exception {
        HorariosActivity a = abrir(estacion(101), estacion(104));
        RecyclerView lista = a.findViewById(R.id.recycler_horarios);
        // The list uses a HorariosAdapter only once the departures have arrived.
        hasta(() -> lista.getAdapter() instanceof HorariosAdapter);
        // The same query the screen makes, with null filters and an empty RetrofitArray, gives the
        // expected number of rows.
        List<Horario> esperados = api().getHorarios(101, 104, null, new RetrofitArray<>(), null, null, null, null).execute().body().results;

        assertEquals(esperados.size(), lista.getAdapter().getItemCount());
        assertEquals(a.estacionDesde.getNombre(), a.txtDesde.getText().toString());
        // The first departure's short destination name has to appear somewhere on screen.
        assertNotNull(texto(a, esperados.get(0).servicio.getDestino().getNombreCorto()));
    }

    @Test
    public void aScheduledSearchShowsTheServersItineraryForTheChosenTime() throws Exception {
        HorariosActivity a = abrir(estacion(103), estacion(104));
        a.radioProgramar.performClick();
        // Running the queued work lets the time picker appear before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TimePicker reloj = a.findViewById(R.id.timePicker);
        reloj.setCurrentHour(12);
        reloj.setCurrentMinute(30);
        a.findViewById(R.id.btnBuscar).performClick();

        hasta(() -> lista(a) != null && lista(a).getAdapter() instanceof HorariosAdapter);
        // The expected itinerary is fetched with the request the screen built, its UTC time and
        // "partida", so both sides ask for the same time.
        List<Horario> esperados = api().getItinerario(103, 104, a.buscarItinerarioRequest.toISO8601UTC(), "partida", null, null)
                .execute().body().results;
        assertEquals(esperados.size(), lista(a).getAdapter().getItemCount());
        // Rows of a scheduled search show the departure's arrival time at the origin in HH:mm.
        assertNotNull(texto(a, hora(esperados.get(0).desde.getLlegada())));
        assertNotNull(texto(a, a.buscarItinerarioRequest.getDescripcion()));

        // with no destination, the same search lists the station's departures both ways
        a.imageClearDestino.performClick();
        hasta(() -> lista(a) != null && lista(a).getAdapter() instanceof HorariosAdapter);
        // A null destination asks for every departure from the station.
        List<Horario> todos = api().getItinerario(103, null, a.buscarItinerarioRequest.toISO8601UTC(), "partida", null, null)
                .execute().body().results;
        assertEquals(todos.size(), lista(a).getAdapter().getItemCount());
        // Rows in both directions show that clearing the destination drops the direction filter.
        assertTrue(todos.stream().anyMatch(h -> h.servicio.getAscendente()) && todos.stream().anyMatch(h -> !h.servicio.getAscendente()));

        // editing the search opens the picker on its hour
        a.findViewById(R.id.btn_editar).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TimePicker editado = a.findViewById(R.id.timePicker);
        // The picker has to come back on 12:30, the time chosen before.
        assertEquals(12, (int) editado.getCurrentHour());
        assertEquals(30, (int) editado.getCurrentMinute());
    }

    @Test
    public void anUnknownStationShowsTheError() throws Exception {
        // Id 9999 is used as a station the server does not know, opened with no destination.
        Estacion nada = new Moshi.Builder().build().adapter(Estacion.class).fromJson("{\"id\":9999,\"nombre\":\"Nada\"}");
        HorariosActivity a = abrir(nada, null);
        hasta(() -> texto(a, "No pudimos obtener los horarios en este momento") != null);
    }

    @Test
    public void theStarSavesTheTripAndItsFavoriteReopensIt() throws Exception {
        HorariosActivity a = abrir(estacion(101), estacion(104));
        // Tapping the star stores the trip right away, so the store is read with no wait.
        a.constrainFavorita.performClick();
        assertTrue(a.imageFavorita.isSelected());
        List<Favorito> guardados = a.boxStore.boxFor(Favorito.class).getAll();
        // Exactly one Favorito must be stored after a single tap.
        assertEquals(1, guardados.size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorariosActivity.class);
        // Opening by favoritoId alone has to restore both stations and the star from the store.
        intent.putExtra("favoritoId", guardados.get(0).id);
        HorariosActivity otra = Robolectric.buildActivity(HorariosActivity.class, intent).setup().get();
        assertEquals(a.estacionHasta.getNombre(), otra.txtHasta.getText().toString());
        assertTrue(otra.imageFavorita.isSelected());
    }

    @Test
    public void theAlertsBannerOpensTheTripsAlerts() throws Exception {
        // The trip from 101 to 107 is one the server has alerts for, so the banner appears.
        HorariosActivity a = abrir(estacion(101), estacion(107));
        hasta(() -> a.alertasCollapsed.getVisibility() == View.VISIBLE);
        a.alertasCollapsed.performClick();

        // Robolectric does not start the next activity, so the test builds it from the recorded
        // intent.
        Intent intent = shadowOf(a).getNextStartedActivity();
        AlertasViajeActivity alertas = Robolectric.buildActivity(AlertasViajeActivity.class, intent).setup().get();
        hasta(() -> texto(alertas, a.alertas.get(0).getMensaje()) != null);
    }

    @Test
    public void aLinesTimetableStartsFromTheNearestStation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Estacion puerto = estacion(101);
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        // The fix sits a small latitude offset from station 101's position, so that station is
        // expected to be the nearest.
        aqui.setLatitude(puerto.getPosicion().getLat() + 0.0005);
        aqui.setLongitude(puerto.getPosicion().getLon());
        aqui.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);

        Intent intent = new Intent(app, HorariosActivity.class);
        intent.putExtra("linea", Parcels.wrap(api().getLineas().execute().body().get(0)));
        HorariosActivity a = Robolectric.buildActivity(HorariosActivity.class, intent).setup().get();
        // A line timetable shows in a SectionedRecyclerViewAdapter rather than a HorariosAdapter.
        hasta(() -> lista(a) != null && lista(a).getAdapter() instanceof SectionedRecyclerViewAdapter);
        assertEquals(puerto.getNombre(), a.txtDesde.getText().toString());
    }

    @Test
    public void aSecondSearchForTheNearestStationLeavesNoLocationListenerAfterTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(app, HorariosActivity.class);
        intent.putExtra("linea", Parcels.wrap(api().getLineas().execute().body().get(0)));
        HorariosActivity a = Robolectric.buildActivity(HorariosActivity.class, intent).setup().get();
        // with no recent fix the search waits for a live one, and the user asks again before it comes
        a.presenter.obtenerCercana();
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(estacion(101).getPosicion().getLat());
        aqui.setLongitude(estacion(101).getPosicion().getLon());
        aqui.setTime(System.currentTimeMillis());
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(aqui);
        // The origin is set only once the fix has arrived and the nearest station has been
        // resolved.
        hasta(() -> a.estacionDesde != null);
        // The single fix has to remove the listeners of both searches.
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }
}
