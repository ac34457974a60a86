/*
 * Supplies the FechaPresenter for FechaComponent by combining the Fecha.View given at construction
 * with a RequestManager and a TrenesApi from the component's dependencies.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module(includes = ActivityModule.class)
public class FechaModule {
    private final Fecha.View view;

    public FechaModule(Fecha.View view) {
        this.view = view;
    }

    /**
     * With this scope, a component keeps one presenter per component instance.
     */
    @PerActivity
    @Provides
    public FechaPresenter presenter(RequestManager requestManager, TrenesApi trenesApi) {
        return new FechaPresenter(view, requestManager, trenesApi);
    }
}
