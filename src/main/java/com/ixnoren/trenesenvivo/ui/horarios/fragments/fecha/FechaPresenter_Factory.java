/*
 * Builds FechaPresenter through its @Inject constructor from three Providers: a Fecha.View, a
 * RequestManager and a TrenesApi. get asks every provider again and returns a new presenter on
 * each call, so nothing is cached. newFechaPresenter builds one the same way from values the
 * caller already holds.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FechaPresenter_Factory implements Factory<FechaPresenter> {
  private final Provider<Fecha.View> viewProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public FechaPresenter_Factory(
      Provider<Fecha.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.viewProvider = viewProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public FechaPresenter get() {
    return provideInstance(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static FechaPresenter provideInstance(
      Provider<Fecha.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Values are fetched in constructor order: the view, then the RequestManager, then the
    // TrenesApi.
    return new FechaPresenter(viewProvider.get(), requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static FechaPresenter_Factory create(
      Provider<Fecha.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Only stores the providers; no presenter is built until get is called.
    return new FechaPresenter_Factory(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static FechaPresenter newFechaPresenter(
      Fecha.View view, RequestManager requestManager, TrenesApi trenesApi) {
    return new FechaPresenter(view, requestManager, trenesApi);
  }
}
