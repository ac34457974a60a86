/*
 * Per-activity component that takes services from ServicesComponent and presenter bindings from
 * EstadoModule, and injects them into EstadoActivity.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ServicesComponent.class, modules = EstadoModule.class)
public interface EstadoComponent {
    void inject(EstadoActivity estadoActivity);
}
