/*
 * Declares the activity-scoped injector for the favourites fragment, built from FavoritasModule
 * plus the ServicesComponent it depends on.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(
        modules = FavoritasModule.class,
        dependencies = ServicesComponent.class
)
public interface FavoritasComponent {

    void inject(FavoritasFragment fragment);
}
