/*
 * Dagger component declaration needing ServicesComponent and TiemposModule; DaggerTiemposComponent
 * implements it to inject TiemposFragment.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ServicesComponent.class, modules = TiemposModule.class)
public interface TiemposComponent {

    void inject(TiemposFragment tiemposFragment);

}
