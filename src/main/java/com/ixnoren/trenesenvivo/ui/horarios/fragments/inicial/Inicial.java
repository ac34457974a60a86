/*
 * Marker contract for the initial screen; neither Presenter nor View declares any methods.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial;

public interface Inicial {

    interface Presenter {
    }

    interface View {

    }
}
