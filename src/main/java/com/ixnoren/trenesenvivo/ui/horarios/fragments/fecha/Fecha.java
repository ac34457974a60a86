/*
 * Pairs the View and Presenter roles of the date screen; neither declares any method.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

public interface Fecha {

    interface View {
    }

    interface Presenter {

    }

}
