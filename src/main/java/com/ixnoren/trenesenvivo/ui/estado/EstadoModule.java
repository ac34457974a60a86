/*
 * Supplies the status screen's presenter, tying it to the view given at construction and to the
 * activity context from the included ActivityModule.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(includes = ActivityModule.class)
public class EstadoModule {

    private final Estado.View view;

    public EstadoModule(Estado.View view){
        this.view = view;
    }

    /**
     * The PerActivity scope makes the component keep one presenter, built on first request.
     */
    @PerActivity
    @Provides
    public EstadoPresenter presenter(RequestManager requestManager, TrenesApi trenesApi, @Named("activity_context") Context context) {
        return new EstadoPresenter(view, requestManager, trenesApi, context);
    }
}
