/*
 * Supplies the station screen's presenter to the injector. It wires the view given at construction
 * to the API client, object store and activity context taken from the graph.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import android.content.Context;

import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

import io.objectbox.BoxStore;

import javax.inject.Named;

@Module(includes = ActivityModule.class)
public class EstacionesModule {

    private final Estaciones.View view;

    public EstacionesModule(Estaciones.View view) {
        this.view = view;
    }

    /**
     * The per-activity scope gives one presenter per component instance.
     */
    @PerActivity
    @Provides
    public EstacionesPresenter presenter(TrenesApi trenesApi, BoxStore boxStore, @Named("activity_context") Context context) {
        return new EstacionesPresenter(view, trenesApi, boxStore, context);
    }
}
