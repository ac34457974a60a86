/*
 * Uses the BoxStore held by the app's services component, so each test writes into the store the
 * app itself opens. favoritoYWidget saves a Favorito through a Widget's relation and reads both
 * back with the generated Favorito_ and Widget_ properties. estacionLogYBeaconAction covers
 * ordering by id, removal by query with its count, and removal by id. estacion builds a minimal
 * station carrying only an id and a name.
 */
package com.ixnoren.trenesenvivo.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

/** Each entity goes through the app's BoxStore as the screens use it: put, query, remove. */
@RunWith(RobolectricTestRunner.class)
public class ObjectBoxTest {

    private final BoxStore store = ((TrenesApplication) RuntimeEnvironment.getApplication()).getServicesComponent().getBoxStore();

    private static Estacion estacion(int id, String nombre) {
        Estacion estacion = new Estacion();
        estacion.id = id;
        estacion.nombre = nombre;
        return estacion;
    }

    @Test
    public void favoritoYWidget() {
        // Never put on its own: it reaches the store through the widget's to-one relation when the
        // widget is put.
        Favorito favorito = new Favorito();
        favorito.nombre = "Casa";
        favorito.deleted = false;
        favorito.estacionDesdeId = 1;
        favorito.estacionHastaId = 2;
        favorito.setDesde(estacion(1, "Retiro"));
        // Stored first but without a destination id, so the notNull query must skip it and find
        // the other favourite.
        Favorito soloEstacion = new Favorito();
        soloEstacion.deleted = false;
        soloEstacion.estacionDesdeId = 3;
        store.boxFor(Favorito.class).put(soloEstacion);

        Widget widget = new Widget();
        widget.widgetId = 42;
        widget.favorito.setTarget(favorito);
        store.boxFor(Widget.class).put(widget);

        Favorito viaje = store.boxFor(Favorito.class).query().equal(Favorito_.deleted, false)
                .notNull(Favorito_.estacionHastaId).build().findFirst();
        // The desde relation set before saving resolves back to the station named Retiro.
        assertEquals("Retiro", viaje.getDesde().getNombre());
        // Ordered by id descending, so the newest row for widget 42 is returned if there are
        // several.
        Widget leido = store.boxFor(Widget.class).query().equal(Widget_.widgetId, 42)
                .order(Widget_.id, QueryBuilder.DESCENDING).build().findFirst();
        assertEquals(viaje.id, leido.favorito.getTarget().id);

        // A query's remove deletes every match; none may remain for widget 42.
        store.boxFor(Widget.class).query().equal(Widget_.widgetId, 42).build().remove();
        assertNull(store.boxFor(Widget.class).query().equal(Widget_.widgetId, 42).build().findFirst());
    }

    @Test
    public void estacionLogYBeaconAction() {
        Box<EstacionLog> logs = store.boxFor(EstacionLog.class);
        for (int id : new int[]{5, 7, 9}) {
            EstacionLog log = new EstacionLog();
            log.estacionId = id;
            logs.put(log);
        }
        // Descending by id gives the last put, station 9.
        assertEquals(Integer.valueOf(9), logs.query().order(EstacionLog_.__ID_PROPERTY, QueryBuilder.DESCENDING).build().findFirst().estacionId);
        // remove returns how many rows it deleted: one log for station 7.
        assertEquals(1, logs.query().equal(EstacionLog_.estacionId, 7).build().remove());
        // Three logs put, one removed: 3 - 1 = 2.
        assertEquals(2, logs.count());

        Box<BeaconAction> acciones = store.boxFor(BeaconAction.class);
        // put assigns a new id to an unsaved entity and returns it, and the read-back entity must
        // carry the same id.
        long id = acciones.put(new BeaconAction());
        assertEquals(Long.valueOf(id), acciones.query().build().findFirst().id);
        acciones.remove(id);
        assertTrue(acciones.isEmpty());
    }
}
