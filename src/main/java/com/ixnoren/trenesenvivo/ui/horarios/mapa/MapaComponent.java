/*
 * Activity-scoped injector that fills MapaActivity's fields from MapaModule and from the bindings
 * that ServicesComponent exposes.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = {ServicesComponent.class}, modules = {MapaModule.class})
public interface MapaComponent {
    void inject(MapaActivity mapaActivity);
}
