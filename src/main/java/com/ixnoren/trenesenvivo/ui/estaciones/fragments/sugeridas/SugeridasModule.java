/*
 * Dagger module that builds the presenter for the view passed to its constructor, using the API
 * client, the box store and the context qualified as activity_context. Being PerActivity-scoped,
 * the presenter is created at most once per component.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import android.content.Context;

import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

import io.objectbox.BoxStore;

import javax.inject.Named;

@Module(includes = ActivityModule.class)
public class SugeridasModule {
	private final Sugeridas.View view;

	public SugeridasModule(Sugeridas.View view) {
		this.view = view;
	}

	@Provides
	@PerActivity
	public SugeridasPresenter presenter(TrenesApi trenesApi, BoxStore boxStore, @Named("activity_context") Context context) {
		return new SugeridasPresenter(view, trenesApi, boxStore, context);
	}
}
