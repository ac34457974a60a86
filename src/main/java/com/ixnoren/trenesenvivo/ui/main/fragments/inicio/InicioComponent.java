/*
 * Dagger component scoped per activity that combines InicioModule with a ServicesComponent
 * dependency to inject InicioFragment.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(modules = {InicioModule.class}, dependencies = {ServicesComponent.class})
public interface InicioComponent {


    void inject(InicioFragment inicioFragment);

}
