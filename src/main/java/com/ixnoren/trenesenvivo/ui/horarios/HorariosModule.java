/*
 * Supplies the schedules presenter, bound to the Horarios.View given to the constructor. It
 * includes ActivityModule, which provides the context qualified as "activity_context".
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(includes = {ActivityModule.class})
public class HorariosModule {

    private final Horarios.View view;

    public HorariosModule(Horarios.View view) {
        this.view = view;
    }

    // @PerActivity keeps one presenter per component. RequestManager and TrenesApi are resolved
    // from the component's ServicesComponent dependency.
    @Provides @PerActivity
    public HorariosPresenter presenter(RequestManager requestManager, TrenesApi trenesApi, @Named("activity_context")Context context) {
        return new HorariosPresenter(view, requestManager, trenesApi, context);
    }

}
