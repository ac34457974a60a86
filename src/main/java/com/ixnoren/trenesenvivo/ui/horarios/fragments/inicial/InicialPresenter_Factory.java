/*
 * Constructor-based factory for InicialPresenter. Each get resolves the view, RequestManager and
 * TrenesApi providers and calls the constructor directly, without going through InicialModule. The
 * static methods expose the same construction with either providers or plain instances, and no
 * instance is cached here.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InicialPresenter_Factory implements Factory<InicialPresenter> {
  private final Provider<Inicial.View> viewProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public InicialPresenter_Factory(
      Provider<Inicial.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.viewProvider = viewProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public InicialPresenter get() {
    return provideInstance(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static InicialPresenter provideInstance(
      Provider<Inicial.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Arguments go in the constructor's order: view, then RequestManager, then TrenesApi.
    return new InicialPresenter(
        viewProvider.get(), requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static InicialPresenter_Factory create(
      Provider<Inicial.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return new InicialPresenter_Factory(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  /**
   * Builds from already resolved values, skipping the providers entirely.
   */
  public static InicialPresenter newInicialPresenter(
      Inicial.View view, RequestManager glide, TrenesApi trenesApi) {
    return new InicialPresenter(view, glide, trenesApi);
  }
}
