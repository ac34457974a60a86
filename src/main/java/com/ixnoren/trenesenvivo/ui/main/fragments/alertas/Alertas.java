/*
 * Pairs the alert screen's view callbacks (a list, an empty state or an error message) with the
 * presenter call that fetches alerts.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import com.ixnoren.trenesenvivo.models.AlertaResponse;

import java.util.List;

public interface Alertas {

    interface View {

        void mostrarAlertas(List<AlertaResponse> alertaResponses);

        void mostrarEmpty();

        void mostrarError(String mensaje);

    }

    interface Presenter {

        void requestAlertas();

    }

}
