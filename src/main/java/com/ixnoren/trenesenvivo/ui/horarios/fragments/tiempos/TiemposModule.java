/*
 * Supplies TiemposPresenter by pairing the view given at construction, the fragment itself, with a
 * Glide RequestManager and a TrenesApi taken from the graph.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Provides;

/**
 * Dagger module for injecting {@link TiemposPresenter}.
 */
@dagger.Module(includes = ActivityModule.class)
public class TiemposModule {

    private final Tiempos.View view;

    public TiemposModule(Tiempos.View view) {
        this.view = view;
    }

    /**
     * Scoped per component instance, and TiemposFragment builds a new component in each onCreate.
     */
    @PerActivity
    @Provides
    public TiemposPresenter presenter(RequestManager requestManager, TrenesApi trenesApi) {
        return new TiemposPresenter(view, requestManager, trenesApi);
    }
}
