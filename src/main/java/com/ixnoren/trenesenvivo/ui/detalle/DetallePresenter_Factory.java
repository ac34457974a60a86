/*
 * Supplies DetallePresenter instances for dependency injection. It keeps one Provider per
 * constructor argument, and on each get() it pulls a value from every provider and calls the
 * constructor. The static helpers let callers build the factory from providers or construct a
 * presenter directly from ready values.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetallePresenter_Factory implements Factory<DetallePresenter> {
  private final Provider<Detalle.View> viewProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public DetallePresenter_Factory(
      Provider<Detalle.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.viewProvider = viewProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public DetallePresenter get() {
    // Nothing is cached here, so each call yields a new presenter; any reuse has to come from a
    // wrapper such as DoubleCheck.
    return provideInstance(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static DetallePresenter provideInstance(
      Provider<Detalle.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Providers are read in constructor order: view, request manager, then API.
    return new DetallePresenter(viewProvider.get(), requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static DetallePresenter_Factory create(
      Provider<Detalle.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return new DetallePresenter_Factory(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static DetallePresenter newDetallePresenter(
      Detalle.View view,
      RequestManager requestManager,
      TrenesApi trenesApi) {
    return new DetallePresenter(view, requestManager, trenesApi);
  }
}
