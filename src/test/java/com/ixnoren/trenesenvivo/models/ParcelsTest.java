/*
 * Round-trips a Horario through a real Parcel with Parceler's wrap and unwrap, as an intent extra
 * would travel, then checks the fields read back.
 */
package com.ixnoren.trenesenvivo.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    /** A Horario as the screens hand it on in an intent: nested types, dates, lists, nulls and a shared stop. */
    @Test
    public void horarioSurvivesParcel() {
        EstacionParada desde = new EstacionParada();
        desde.id = 1;
        // A fixed epoch value lets the read-back time compare exactly.
        desde.llegada = new Date(1556730300000L);
        desde.segundos = 120;
        desde.parada = true;
        Servicio servicio = new Servicio();
        servicio.id = 77;
        servicio.ascendente = false;
        // desde is both horario.desde and the first stop, so the same-instance check below depends
        // on Parceler keeping one object for both references.
        servicio.estaciones = Arrays.asList(desde, new EstacionParada());
        servicio.tipoServicio = new TipoServicio();
        servicio.tipoServicio.nombre = "Rápido";
        Horario horario = new Horario();
        horario.desde = desde;
        horario.servicio = servicio;

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(horario), 0);
        // Rewinds the parcel; without it reading would start past the written data.
        parcel.setDataPosition(0);
        // The test's class loader is passed so the Parcelable that Parceler produced can be found.
        Horario leido = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));

        assertEquals(1556730300000L, leido.desde.getLlegada().getTime());
        assertEquals(Integer.valueOf(120), leido.desde.getSegundos());
        assertEquals(Boolean.FALSE, leido.servicio.getAscendente());
        assertEquals("Rápido", leido.servicio.getTipoServicio().getNombre());
        assertSame(leido.desde, leido.servicio.getEstaciones().get(0));
        // hasta was never set and the second stop's progress never filled, so both must still be
        // null.
        assertNull(leido.hasta);
        assertNull(leido.servicio.getEstaciones().get(1).getProgreso());
    }
}
