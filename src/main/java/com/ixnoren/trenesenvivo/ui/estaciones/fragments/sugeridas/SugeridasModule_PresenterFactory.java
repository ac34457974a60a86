/*
 * Dagger factory for the presenter. get resolves the API, box store and context providers at call
 * time and passes the values to the module's presenter method. The static create, provideInstance
 * and proxyPresenter let a component run each stage without keeping a factory. A null return from
 * the module is rejected instead of reaching the fragment.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import android.content.Context;

import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class SugeridasModule_PresenterFactory implements Factory<SugeridasPresenter> {
  private final SugeridasModule module;

  private final Provider<TrenesApi> trenesApiProvider;

  private final Provider<BoxStore> boxStoreProvider;

  private final Provider<Context> contextProvider;

  public SugeridasModule_PresenterFactory(
      SugeridasModule module,
      Provider<TrenesApi> trenesApiProvider,
      Provider<BoxStore> boxStoreProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.trenesApiProvider = trenesApiProvider;
    this.boxStoreProvider = boxStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SugeridasPresenter get() {
    // Each call resolves every provider again, so any caching comes from the scoping around this
    // factory.
    return provideInstance(module, trenesApiProvider, boxStoreProvider, contextProvider);
  }

  public static SugeridasPresenter provideInstance(
      SugeridasModule module,
      Provider<TrenesApi> trenesApiProvider,
      Provider<BoxStore> boxStoreProvider,
      Provider<Context> contextProvider) {
    // Providers are read only here, so building the factory does not yet create the API client or
    // open anything.
    return proxyPresenter(module, trenesApiProvider.get(), boxStoreProvider.get(), contextProvider.get());
  }

  public static SugeridasModule_PresenterFactory create(
      SugeridasModule module,
      Provider<TrenesApi> trenesApiProvider,
      Provider<BoxStore> boxStoreProvider,
      Provider<Context> contextProvider) {
    return new SugeridasModule_PresenterFactory(module, trenesApiProvider, boxStoreProvider, contextProvider);
  }

  public static SugeridasPresenter proxyPresenter(
      SugeridasModule instance,
      TrenesApi trenesApi,
      BoxStore boxStore,
      Context context) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.presenter(trenesApi, boxStore, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
