/*
 * Builds InicioPresenter by calling its Inject constructor directly, with the view, RequestManager
 * and TrenesApi each taken from a provider. Here the view comes from a provider, unlike the
 * module-based factory, which uses the module's stored view. newInicioPresenter gives the same
 * construction from values that are already resolved.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InicioPresenter_Factory implements Factory<InicioPresenter> {
  private final Provider<Inicio.View> viewProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public InicioPresenter_Factory(
      Provider<Inicio.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.viewProvider = viewProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public InicioPresenter get() {
    return provideInstance(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static InicioPresenter provideInstance(
      Provider<Inicio.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Each get reads all three providers and constructs a new presenter. There is no null check on
    // the result because a constructor cannot return null.
    return new InicioPresenter(viewProvider.get(), requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static InicioPresenter_Factory create(
      Provider<Inicio.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Stores the providers only; nothing is resolved until get runs.
    return new InicioPresenter_Factory(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static InicioPresenter newInicioPresenter(
      Inicio.View view,
      RequestManager requestManager,
      TrenesApi trenesApi) {
    // Lets a caller that already holds the three dependencies build a presenter without wrapping
    // them in providers.
    return new InicioPresenter(view, requestManager, trenesApi);
  }
}
