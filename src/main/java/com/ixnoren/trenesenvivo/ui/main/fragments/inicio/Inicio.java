/*
 * Defines a view–presenter pair: the View receives Horario lists for cards, LineaSimple lists,
 * errors and a loading state, and the Presenter exposes the two requests.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;

import java.util.List;

public interface Inicio {
    public interface View {

        void loadCards(List<Horario> horarios);

        void loadCardError();

        void showError();

        void showLineas(List<LineaSimple> lineas);

        void showLoadingLineas();

    }

    public interface Presenter {
        void requestHorarioCard();

        void requestListadoLineas();

    }
}
