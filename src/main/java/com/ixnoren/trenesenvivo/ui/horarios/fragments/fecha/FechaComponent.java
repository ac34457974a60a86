/*
 * Dagger component that injects FechaFragment using FechaModule and the services exposed by
 * ServicesComponent. The PerActivity scope governs how long scoped bindings such as the presenter
 * are kept.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = ServicesComponent.class,
        modules = {
                FechaModule.class
        }
)
public interface FechaComponent {
    void inject(FechaFragment fragment);
}
