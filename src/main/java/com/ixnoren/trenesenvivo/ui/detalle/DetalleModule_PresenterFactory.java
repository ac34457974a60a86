/*
 * Delegates DetallePresenter creation to DetalleModule.presenter. Each get fetches a
 * RequestManager and a TrenesApi from their providers and calls the module again, so this class
 * caches nothing itself. proxyPresenter turns a null result from the module into an exception.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetalleModule_PresenterFactory implements Factory<DetallePresenter> {
  private final DetalleModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public DetalleModule_PresenterFactory(
      DetalleModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {

    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public DetallePresenter get() {
    // Every call builds a new presenter; any single-instance behaviour has to come from whatever
    // wraps this factory.
    return provideInstance(module, requestManagerProvider, trenesApiProvider);
  }

  public static DetallePresenter provideInstance(
      DetalleModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // The dependencies are resolved at the moment of the call, not when the factory is built.
    return proxyPresenter(module, requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static DetalleModule_PresenterFactory create(
      DetalleModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return
        new DetalleModule_PresenterFactory(module, requestManagerProvider, trenesApiProvider);
  }

  public static DetallePresenter proxyPresenter(
      DetalleModule instance, RequestManager glide, TrenesApi api) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.presenter(glide, api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
