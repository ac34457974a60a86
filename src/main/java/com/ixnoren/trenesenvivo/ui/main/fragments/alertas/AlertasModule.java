/*
 * Provides the alert presenter wired to the view given at construction, in practice the fragment;
 * @PerActivity makes a component return one presenter for all its requests.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Provides;

@dagger.Module(includes = {ActivityModule.class})
public class AlertasModule {

    private final Alertas.View view;

    public AlertasModule(Alertas.View view) {
        this.view = view;
    }

    @PerActivity
    @Provides
    public AlertasPresenter presenter(TrenesApi trenesApi) {
        return new AlertasPresenter(view, trenesApi);
    }


}
