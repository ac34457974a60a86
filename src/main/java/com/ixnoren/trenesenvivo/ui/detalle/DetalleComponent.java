/*
 * Activity-scoped injection graph that draws shared bindings from ServicesComponent and
 * DetalleModule, and injects DetalleActivity.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = ServicesComponent.class,
        modules = DetalleModule.class
)
public interface DetalleComponent {

    void inject(DetalleActivity activity);
}
