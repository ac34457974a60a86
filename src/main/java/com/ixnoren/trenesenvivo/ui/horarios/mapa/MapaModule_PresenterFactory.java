/*
 * Builds MapaPresenter for the graph by calling MapaModule.presenter with a RequestManager and a
 * TrenesApi pulled from their providers. create wraps the module and the providers, and get
 * delegates to provideInstance. provideInstance resolves the providers and passes the values to
 * proxyPresenter.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapaModule_PresenterFactory implements Factory<MapaPresenter> {
  private final MapaModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public MapaModule_PresenterFactory(
      MapaModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public MapaPresenter get() {
    return provideInstance(module, requestManagerProvider, trenesApiProvider);
  }

  /**
   * Each call asks both providers again, so unscoped providers yield fresh dependencies every
   * time.
   */
  public static MapaPresenter provideInstance(
      MapaModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return proxyPresenter(module, requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static MapaModule_PresenterFactory create(
      MapaModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return new MapaModule_PresenterFactory(module, requestManagerProvider, trenesApiProvider);
  }

  /**
   * A null from the module method is turned into an exception here instead of being handed to the
   * injected field.
   */
  public static MapaPresenter proxyPresenter(
      MapaModule instance, RequestManager requestManager, TrenesApi trenesApi) {
    return Preconditions.checkNotNull(
        instance.presenter(requestManager, trenesApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
