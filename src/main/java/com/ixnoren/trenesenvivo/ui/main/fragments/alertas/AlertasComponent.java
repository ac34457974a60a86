/*
 * A @PerActivity component that takes TrenesApi from ServicesComponent and the AlertasModule
 * bindings to fill AlertasFragment's injected fields.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ServicesComponent.class,
        modules = {AlertasModule.class})
public interface AlertasComponent {

    void inject(AlertasFragment alertasFragment);

}
