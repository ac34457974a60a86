/*
 * Per-activity Dagger component that combines ServicesComponent with SugeridasModule to inject a
 * SugeridasFragment; DaggerSugeridasComponent implements it.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = ServicesComponent.class,
        modules = SugeridasModule.class
)
public interface SugeridasComponent {
    void inject(SugeridasFragment sugeridasFragment);
}
