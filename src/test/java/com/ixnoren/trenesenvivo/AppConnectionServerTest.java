package com.ixnoren.trenesenvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixnoren.trenesenvivo.DTO.TiemposDTO.EstacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.FormacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ResponseDTO;
import com.ixnoren.trenesenvivo.server.TrenesServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/** The older Volley calls (AppConnection) against the local server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class AppConnectionServerTest {

    /** Volley answers on the main looper: run it until the first item arrives. */
    private static <T> T primero(Observable<T> llamada) throws InterruptedException {
        AtomicReference<Object> r = new AtomicReference<>();
        llamada.subscribe(r::set, r::set);
        for (int i = 0; i < 500 && r.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (T) r.get();
    }

    @Test
    public void configYTiemposDeUnaEstacionIntermedia() throws Exception {
        TrenesServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();

        JSONObject config = primero(AppConnection.getConfig(context));
        assertEquals(1, config.getJSONObject("version").getJSONObject("android").getInt("current"));
        assertTrue(config.getJSONArray("splashs").getJSONObject(0).getString("imageUrl").endsWith("/img/splash/bienvenida.png"));

        // Barrio Norte, 3rd station of Puerto - Faro: next trains each way, none of them departures
        ResponseDTO datos = primero(AppConnection.getDatosAPI(context, new JSONObject().put("ramal", 11).put("estacion", 3)));
        EstacionDTO estacion = datos.estaciones.get(0);
        assertEquals(103, estacion.estacion_id_unico);
        assertFalse(estacion.es_cabecera);
        assertTrue(estacion.salidas.getTodos().isEmpty());
        assertEquals(3, estacion.intermedias.getAscendentes().size());
        FormacionDTO ida = (FormacionDTO) estacion.intermedias.getDescendentes().get(0);
        FormacionDTO vuelta = (FormacionDTO) estacion.intermedias.getAscendentes().get(0);
        assertEquals(11, ida.ramal);
        assertEquals("El Faro", ida.destino);
        assertEquals(12, vuelta.ramal);
        assertEquals("Puerto Central", vuelta.destino);
        assertTrue(ida.minutos >= 0);
    }
}
