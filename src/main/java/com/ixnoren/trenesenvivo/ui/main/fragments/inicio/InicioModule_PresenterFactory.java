/*
 * Produces InicioPresenter for Dagger through InicioModule.presenter, taking a RequestManager and
 * a TrenesApi from providers on each get. The view is not a provider here: the module passes in
 * the view it was built with. A null return from the module fails at once in proxyPresenter.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InicioModule_PresenterFactory implements Factory<InicioPresenter> {
  private final InicioModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public InicioModule_PresenterFactory(
      InicioModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public InicioPresenter get() {
    // Each call goes to the module again; this factory keeps no presenter between calls.
    return provideInstance(module, requestManagerProvider, trenesApiProvider);
  }

  public static InicioPresenter provideInstance(
      InicioModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Both providers are resolved before the module is invoked, so a failure in either surfaces
    // before any presenter is built.
    return proxyPresenter(module, requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static InicioModule_PresenterFactory create(
      InicioModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return new InicioModule_PresenterFactory(module, requestManagerProvider, trenesApiProvider);
  }

  public static InicioPresenter proxyPresenter(
      InicioModule instance,
      RequestManager requestManager,
      TrenesApi trenesApi) {
    // Same guard as for any non-Nullable provides method: a null from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.presenter(requestManager, trenesApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
