/*
 * Supplies the main screen's MainPresenter, built from the view passed to the constructor plus the
 * Glide RequestManager and TrenesApi that the component provides. The PerActivity scope keeps a
 * single presenter per component instance.
 */
package com.ixnoren.trenesenvivo.ui.main;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module(includes = ActivityModule.class)
public class MainModule {
    private final Main.View view;

    public MainModule(Main.View view) {
        this.view = view;
    }

    @PerActivity
    @Provides
    public MainPresenter presenter(
            RequestManager glide,
            TrenesApi trenesApi) {

        return new MainPresenter(view, glide, trenesApi);
    }
}
