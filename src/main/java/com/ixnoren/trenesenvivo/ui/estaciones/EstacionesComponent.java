/*
 * Declares the activity-scoped injector that takes its services from ServicesComponent, builds the
 * presenter through EstacionesModule and fills an EstacionesActivity's injectable members.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ServicesComponent.class, modules = {EstacionesModule.class})
public interface EstacionesComponent {
    void inject(EstacionesActivity activity);
}
