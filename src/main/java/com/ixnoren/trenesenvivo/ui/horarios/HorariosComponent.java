/*
 * Declares the per-activity injector for HorariosActivity. It takes services from
 * ServicesComponent and the presenter from HorariosModule.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ServicesComponent.class, modules = {HorariosModule.class})
public interface HorariosComponent {

    void inject(HorariosActivity activity);
}
