/*
 * Dagger component that gets its bindings from ServicesComponent and InicialModule and offers one
 * injection target, InicialFragment.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ServicesComponent.class, modules = InicialModule.class)
public interface InicialComponent {

    void inject(InicialFragment inicialFragment);

}
