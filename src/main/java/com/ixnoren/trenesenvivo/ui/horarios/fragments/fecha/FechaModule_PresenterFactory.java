/*
 * Turns FechaModule.presenter into a Factory: each get pulls a RequestManager and a TrenesApi from
 * the providers and calls the module method. proxyPresenter checks the result, so a module that
 * returns null fails with NullPointerException and the given message. No caching happens here;
 * DaggerFechaComponent wraps this factory in DoubleCheck for that.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FechaModule_PresenterFactory implements Factory<FechaPresenter> {
  private final FechaModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public FechaModule_PresenterFactory(
      FechaModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public FechaPresenter get() {
    return provideInstance(module, requestManagerProvider, trenesApiProvider);
  }

  public static FechaPresenter provideInstance(
      FechaModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // The providers are resolved in parameter order, RequestManager first, before the module
    // method runs.
    return proxyPresenter(module, requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static FechaModule_PresenterFactory create(
      FechaModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Only stores references; nothing is fetched until get is called.
    return new FechaModule_PresenterFactory(module, requestManagerProvider, trenesApiProvider);
  }

  public static FechaPresenter proxyPresenter(
      FechaModule instance, RequestManager requestManager, TrenesApi trenesApi) {
    return Preconditions.checkNotNull(
        instance.presenter(requestManager, trenesApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
