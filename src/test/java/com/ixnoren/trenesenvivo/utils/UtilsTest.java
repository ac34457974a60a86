/*
 * Plain JUnit checks, run without Robolectric, of AuthUtils' name splitting, ModoHorasDias'
 * hour-to-mode mapping and RetrofitArray's string form.
 */
package com.ixnoren.trenesenvivo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void authUtilsSplitsDisplayName() {
        // Leading, trailing and doubled spaces are ignored; getNombre gives the first word and
        // getNombres every word but the last.
        assertEquals("Ana", AuthUtils.getNombre(" Ana María  Pérez "));
        assertEquals("Ana María", AuthUtils.getNombres("Ana María Pérez"));
        assertEquals("Pérez", AuthUtils.getApellido("Ana María Pérez"));
        assertEquals("Ana", AuthUtils.getNombres("Ana"));
        // A single word has no surname, so getApellido gives an empty string; getNombre also gives
        // an empty string for null.
        assertEquals("", AuthUtils.getApellido("Ana"));
        assertEquals("", AuthUtils.getNombre(null));
    }

    @Test
    public void modoByHour() {
        // The boundary hours: 5 is night, 6 to 11 is day, 12 to 19 is afternoon, and 20 is night
        // again.
        assertEquals(ModoHorasDias.MODO_NOCHE, ModoHorasDias.getModo(5));
        assertEquals(ModoHorasDias.MODO_DIA, ModoHorasDias.getModo(6));
        assertEquals(ModoHorasDias.MODO_DIA, ModoHorasDias.getModo(11));
        assertEquals(ModoHorasDias.MODO_TARDE, ModoHorasDias.getModo(12));
        assertEquals(ModoHorasDias.MODO_TARDE, ModoHorasDias.getModo(19));
        assertEquals(ModoHorasDias.MODO_NOCHE, ModoHorasDias.getModo(20));
    }

    /** A filter goes as one comma-separated value; an empty one as an empty value, which the server reads as "no filter". */
    @Test
    public void emptyRetrofitArrayIsEmptyValue() {
        assertEquals("", new RetrofitArray<Integer>().toString());
        RetrofitArray<Integer> lineas = new RetrofitArray<>();
        lineas.add(1);
        lineas.add(3);
        assertEquals("1,3", lineas.toString());
    }
}
