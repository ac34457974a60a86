/*
 * Declares the per-activity injector for MainActivity. It draws the Glide RequestManager and
 * TrenesApi from ServicesComponent, and the presenter from MainModule.
 */
package com.ixnoren.trenesenvivo.ui.main;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = ServicesComponent.class,
        modules = MainModule.class
)
public interface MainComponent {

    void inject(MainActivity mainActivity);
}
