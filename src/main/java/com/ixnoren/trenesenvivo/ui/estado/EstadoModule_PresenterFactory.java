/*
 * Turns EstadoModule's presenter method into a provider: each get() reads the request manager, API
 * and context providers and passes their values to the module. It keeps no instance;
 * DaggerEstadoComponent wraps it in DoubleCheck to hold a single presenter.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EstadoModule_PresenterFactory implements Factory<EstadoPresenter> {
  private final EstadoModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  private final Provider<Context> contextProvider;

  public EstadoModule_PresenterFactory(
      EstadoModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EstadoPresenter get() {
    // Each call builds a new presenter through the module; only the wrapping provider caches.
    return provideInstance(module, requestManagerProvider, trenesApiProvider, contextProvider);
  }

  public static EstadoPresenter provideInstance(
      EstadoModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    // Dependencies are resolved before the module is called, so a failing provider stops creation
    // before the presenter method runs.
    return proxyPresenter(
        module,
        requestManagerProvider.get(),
        trenesApiProvider.get(),
        contextProvider.get());
  }

  public static EstadoModule_PresenterFactory create(
      EstadoModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    return new EstadoModule_PresenterFactory(
        module, requestManagerProvider, trenesApiProvider, contextProvider);
  }

  public static EstadoPresenter proxyPresenter(
      EstadoModule instance, RequestManager requestManager, TrenesApi trenesApi, Context context) {
    // A null from the module throws NullPointerException with this message, because the method is
    // not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.presenter(requestManager, trenesApi, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
