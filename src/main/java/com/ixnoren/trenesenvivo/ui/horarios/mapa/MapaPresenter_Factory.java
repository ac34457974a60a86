/*
 * Creates MapaPresenter through its injectable constructor, taking the view, the RequestManager
 * and the TrenesApi from providers. get delegates to provideInstance, which resolves all three
 * providers and builds a new presenter on each call. create builds the factory, and
 * newMapaPresenter builds a presenter from plain values.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapaPresenter_Factory implements Factory<MapaPresenter> {
  private final Provider<Mapa.View> viewProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public MapaPresenter_Factory(
      Provider<Mapa.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.viewProvider = viewProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public MapaPresenter get() {
    return provideInstance(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static MapaPresenter provideInstance(
      Provider<Mapa.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Nothing is cached here: each call constructs a separate presenter, which leaves any scoping
    // to the caller.
    return new MapaPresenter(viewProvider.get(), requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static MapaPresenter_Factory create(
      Provider<Mapa.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return new MapaPresenter_Factory(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  /**
   * Skips the providers entirely; the arguments go straight to the constructor.
   */
  public static MapaPresenter newMapaPresenter(Mapa.View view, RequestManager requestManager, TrenesApi trenesApi) {
    return new MapaPresenter(view, requestManager, trenesApi);
  }
}
