/*
 * Supplies a presenter and a card builder for one activity scope. Both are created from the view
 * given to the constructor plus dependencies resolved through ActivityModule.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;
import com.ixnoren.trenesenvivo.services.UtilServices;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(
        includes = ActivityModule.class
)
public class InicioModule {

    /**
     * Fixed at construction, so every presenter this module provides is tied to this same view.
     */
    private final Inicio.View view;

    public InicioModule(Inicio.View view) {
        this.view = view;
    }

    /**
     * PerActivity makes the component keep one presenter per activity component instead of
     * building a new one for each injection.
     */
    @PerActivity
    @Provides
    public InicioPresenter presenter(RequestManager requestManager, TrenesApi trenesApi)
    {
        return new InicioPresenter(view, requestManager, trenesApi);
    }

    @PerActivity
    @Provides
    public CardsBuilder cardsBuilder(@Named("activity_context") Context context, RequestManager glide, UtilServices utilServices) {
        return new CardsBuilder(context, glide, utilServices);
    }

}
