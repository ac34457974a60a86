/*
 * Provides DetallePresenter, built with the view given to the constructor and with a Glide
 * RequestManager and TrenesApi taken from the graph; @PerActivity makes the component keep one
 * presenter per component.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module(includes= ActivityModule.class)
public class DetalleModule {

    /**
     * Normally the activity itself, passed in when the component is built.
     */
    private final Detalle.View view;

    public DetalleModule(Detalle.View view) {
        this.view = view;
    }

    @PerActivity
    @Provides
    public DetallePresenter presenter(RequestManager glide, TrenesApi api) {
        return new DetallePresenter(view, glide, api);
    }
}
