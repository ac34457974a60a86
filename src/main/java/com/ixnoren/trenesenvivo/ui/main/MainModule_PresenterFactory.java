/*
 * Supplies MainPresenter instances by delegating to MainModule.presenter. On every call, get pulls
 * a RequestManager and a TrenesApi from their providers and passes them, with the module, to
 * proxyPresenter, which rejects a null result. The static create and proxyPresenter let a
 * component build the factory, or call the module method directly without going through get.
 */
package com.ixnoren.trenesenvivo.ui.main;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_PresenterFactory implements Factory<MainPresenter> {
  private final MainModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public MainModule_PresenterFactory(
      MainModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public MainPresenter get() {
    return provideInstance(module, requestManagerProvider, trenesApiProvider);
  }

  public static MainPresenter provideInstance(
      MainModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return proxyPresenter(module, requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static MainModule_PresenterFactory create(
      MainModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return new MainModule_PresenterFactory(module, requestManagerProvider, trenesApiProvider);
  }

  public static MainPresenter proxyPresenter(
      MainModule instance, RequestManager requestManager, TrenesApi trenesApi) {
    return Preconditions.checkNotNull(instance.presenter(requestManager, trenesApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
