/*
 * Builds TiemposPresenter for Dagger. It resolves a RequestManager and a TrenesApi from their
 * providers, passes them to TiemposModule.presenter and rejects a null result. get holds no cache,
 * and the static methods let callers build a presenter without an instance.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TiemposModule_PresenterFactory implements Factory<TiemposPresenter> {
  private final TiemposModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public TiemposModule_PresenterFactory(
      TiemposModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public TiemposPresenter get() {
    // Each call resolves both dependencies again and builds a new presenter.
    return provideInstance(module, requestManagerProvider, trenesApiProvider);
  }

  public static TiemposPresenter provideInstance(
      TiemposModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return proxyPresenter(module, requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static TiemposModule_PresenterFactory create(
      TiemposModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return new TiemposModule_PresenterFactory(module, requestManagerProvider, trenesApiProvider);
  }

  public static TiemposPresenter proxyPresenter(
      TiemposModule instance, RequestManager requestManager, TrenesApi trenesApi) {
    // Dagger's Preconditions throws NullPointerException with this message if the module's method
    // returns null.
    return Preconditions.checkNotNull(
        instance.presenter(requestManager, trenesApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
