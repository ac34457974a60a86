/*
 * Builds a SugeridasPresenter for Dagger from four providers, one per constructor argument: a
 * view, the trains API, an ObjectBox store and a context. Every get() pulls a value from each
 * provider and constructs a new presenter, so this factory keeps no instance; any scoping has to
 * wrap it.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import android.content.Context;

import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class SugeridasPresenter_Factory implements Factory<SugeridasPresenter> {
  private final Provider<Sugeridas.View> viewProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  private final Provider<BoxStore> boxStoreProvider;

  private final Provider<Context> contextProvider;

  public SugeridasPresenter_Factory(
      Provider<Sugeridas.View> viewProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<BoxStore> boxStoreProvider,
      Provider<Context> contextProvider) {
    this.viewProvider = viewProvider;
    this.trenesApiProvider = trenesApiProvider;
    this.boxStoreProvider = boxStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SugeridasPresenter get() {
    // Delegates to the static form, so callers that already hold providers can build a presenter
    // without creating a factory.
    return provideInstance(viewProvider, trenesApiProvider, boxStoreProvider, contextProvider);
  }

  public static SugeridasPresenter provideInstance(
      Provider<Sugeridas.View> viewProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<BoxStore> boxStoreProvider,
      Provider<Context> contextProvider) {
    // Providers are read in constructor order; each get() may itself create a new object,
    // depending on how that provider was built.
    return new SugeridasPresenter(
        viewProvider.get(), trenesApiProvider.get(), boxStoreProvider.get(), contextProvider.get());
  }

  public static SugeridasPresenter_Factory create(
      Provider<Sugeridas.View> viewProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<BoxStore> boxStoreProvider,
      Provider<Context> contextProvider) {
    return new SugeridasPresenter_Factory(
        viewProvider, trenesApiProvider, boxStoreProvider, contextProvider);
  }

  /**
   * Takes ready values instead of providers, for callers that resolved the dependencies
   * themselves.
   */
  public static SugeridasPresenter newSugeridasPresenter(
      Sugeridas.View view, TrenesApi trenesApi, BoxStore boxStore, Context context) {
    return new SugeridasPresenter(view, trenesApi, boxStore, context);
  }
}
