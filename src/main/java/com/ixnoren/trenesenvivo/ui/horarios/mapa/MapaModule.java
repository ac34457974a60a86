/*
 * Provides MapaPresenter to the map screen's graph, wiring the view given at construction to a
 * RequestManager and a TrenesApi taken from the graph.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Provides;

@dagger.Module(includes = ActivityModule.class)
public class MapaModule {

    private final Mapa.View view;

    public MapaModule(Mapa.View view) { this.view = view; }

    /**
     * The PerActivity scope gives one presenter per component instance.
     */
    @PerActivity
    @Provides
    public MapaPresenter presenter(RequestManager requestManager, TrenesApi trenesApi) { return new MapaPresenter(view, requestManager, trenesApi); }
}
