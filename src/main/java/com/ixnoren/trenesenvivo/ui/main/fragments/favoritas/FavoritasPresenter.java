/*
 * Reads favourites from the ObjectBox store, splits them by whether estacionHastaId is set, and
 * hands both lists to the view, or tells it to show the empty state. Deleting removes one record
 * by id and reloads.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import com.bumptech.glide.RequestManager;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.Favorito;
import com.ixnoren.trenesenvivo.models.Favorito_;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.List;

import javax.inject.Inject;

public class FavoritasPresenter implements Favoritas.Presenter {
    /**
     * Fixed at construction; every result of a load or delete is reported to this view.
     */
    private Favoritas.View view;
    private BoxStore boxStore;
    private TrenesApi trenesApi;
    private FirebaseAuth firebaseAuth;
    private RequestManager requestManager;

    @Inject
    public FavoritasPresenter(Favoritas.View view, BoxStore boxStore, TrenesApi trenesApi, FirebaseAuth firebaseAuth) {
        this.view = view;
        this.boxStore = boxStore;
        this.trenesApi = trenesApi;
        this.firebaseAuth = firebaseAuth;
    }

    @Override
    public void cargarFavoritos() {
        // Trips are records with deleted false and estacionHastaId set. A record with
        // estacionHastaId null goes to estaciones instead, and a record with deleted true appears
        // in neither list.
        Query<Favorito> viajesQuery = boxStore.boxFor(Favorito.class).query()
                .equal(Favorito_.deleted, false)
                .notNull(Favorito_.estacionHastaId)
                .build();
        List<Favorito> viajes = viajesQuery.find();
        // Each query is closed right after find to release its native resources.
        viajesQuery.close();
        Query<Favorito> estacionesQuery = boxStore.boxFor(Favorito.class).query()
                .equal(Favorito_.deleted, false)
                .isNull(Favorito_.estacionHastaId)
                .build();
        List<Favorito> estaciones = estacionesQuery.find();
        estacionesQuery.close();
        // Example: 0 trips and 2 stations sum to 2, so the list is shown even though the trips
        // section is empty; only 0 plus 0 shows the empty state.
        if (viajes.size() + estaciones.size() > 0) {
            view.mostrarFavoritos(viajes, estaciones);
        } else {
            view.mostrarVacio();
        }
    }

    @Override
    public void eliminarFavorita(Long id) {
        // Removes the record from the box outright rather than setting deleted. Unboxing a null id
        // throws NullPointerException.
        boxStore.boxFor(Favorito.class).remove(id.longValue());
        // Reloads so the view reflects the removal; if that was the last favourite, the empty
        // state appears.
        cargarFavoritos();
    }
}
