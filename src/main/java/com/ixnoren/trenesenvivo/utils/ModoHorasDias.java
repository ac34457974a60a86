package com.ixnoren.trenesenvivo.utils;

import java.util.Calendar;

/**
 * The part of the day that picks the greeting and the day or night pictures: day from 6 to 12,
 * afternoon from 12 to 20, night from 20 to 6 (device time).
 */
public class ModoHorasDias {

    public static final int MODO_DIA = 1;
    public static final int MODO_TARDE = 2;
    public static final int MODO_NOCHE = 3;

    public static int getModo() {
        return getModo(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    public static int getModo(int hora) {
        if (hora >= 6 && hora < 12) return MODO_DIA;
        if (hora >= 12 && hora < 20) return MODO_TARDE;
        return MODO_NOCHE;
    }
}
