/*
 * Contract that pairs a view, which shows lists of trips and stations or an empty state, with a
 * presenter that loads and deletes favourites.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import com.ixnoren.trenesenvivo.models.Favorito;

import java.util.List;

public interface Favoritas {
    interface View {
        void mostrarFavoritos(List<Favorito> viajes, List<Favorito> estaciones);
        void mostrarVacio();
    }

    interface Presenter {
        void cargarFavoritos();
        void eliminarFavorita(Long id);
    }
}
