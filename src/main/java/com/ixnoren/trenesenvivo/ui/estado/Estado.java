/*
 * Contract for the status screen: the presenter asks for a line's alerts, and the view shows them
 * or an error.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import com.ixnoren.trenesenvivo.models.AlertaResponse;

public interface Estado {

    interface Presenter {
        void requestAlertas(Integer lineaId);
    }

    interface View{
        void mostrarAlertas(AlertaResponse alertaResponse);
        void mostrarError(String mensaje);
    }
}
