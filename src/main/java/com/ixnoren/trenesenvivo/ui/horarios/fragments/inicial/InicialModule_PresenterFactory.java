/*
 * Factory that creates InicialPresenter through InicialModule.presenter. On each get it reads a
 * RequestManager and a TrenesApi from its providers, passes them with the module to
 * proxyPresenter, and rejects a null result. It keeps no instance itself, so every get builds a
 * new presenter unless a caching wrapper sits around it.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InicialModule_PresenterFactory implements Factory<InicialPresenter> {
  private final InicialModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public InicialModule_PresenterFactory(
      InicialModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public InicialPresenter get() {
    return provideInstance(module, requestManagerProvider, trenesApiProvider);
  }

  public static InicialPresenter provideInstance(
      InicialModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // Both providers are queried on every call; nothing is fetched when the factory is created.
    return proxyPresenter(module, requestManagerProvider.get(), trenesApiProvider.get());
  }

  /**
   * Only stores the arguments; no provider is touched until get runs.
   */
  public static InicialModule_PresenterFactory create(
      InicialModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return new InicialModule_PresenterFactory(module, requestManagerProvider, trenesApiProvider);
  }

  public static InicialPresenter proxyPresenter(
      InicialModule instance, RequestManager glide, TrenesApi trenesApi) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.presenter(glide, trenesApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
