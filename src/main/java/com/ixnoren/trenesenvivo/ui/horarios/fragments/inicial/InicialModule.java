/*
 * Dagger module that keeps the fragment's view and builds InicialPresenter from it together with
 * the Glide RequestManager and TrenesApi, also bringing in ActivityModule's bindings.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Provides;

@dagger.Module(includes = ActivityModule.class)
public class InicialModule {

    private final Inicial.View view;

    public InicialModule(Inicial.View view) {
        this.view = view;
    }

    /**
     * Scoped per activity, so a component that caches this binding returns one presenter per
     * component.
     */
    @PerActivity
    @Provides
    public InicialPresenter presenter(RequestManager glide, TrenesApi trenesApi) {
        return new InicialPresenter(view, glide, trenesApi);
    }
}
