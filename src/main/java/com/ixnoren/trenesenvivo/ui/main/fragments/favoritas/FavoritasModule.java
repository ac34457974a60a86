/*
 * Supplies the favourites presenter, built around the view given to the constructor plus BoxStore,
 * TrenesApi and FirebaseAuth resolved from the component's dependency.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Provides;

import io.objectbox.BoxStore;

@dagger.Module(
        includes = ActivityModule.class
)
public class FavoritasModule {
    private final Favoritas.View view;

    public FavoritasModule(Favoritas.View view) {
        this.view = view;
    }

    /**
     * Activity-scoped, so one component yields a single presenter tied to the view the module was
     * created with.
     */
    @PerActivity
    @Provides
    public FavoritasPresenter presenter(BoxStore boxStore, TrenesApi trenesApi, FirebaseAuth firebaseAuth) {
        return new FavoritasPresenter(view, boxStore, trenesApi, firebaseAuth);
    }
}
