/*
 * Supplies AlertasPresenter by calling AlertasModule.presenter with a TrenesApi fetched from its
 * provider on each get. It does no caching itself; DaggerAlertasComponent wraps it for the scope.
 * proxyPresenter turns a null result from the module into an exception.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertasModule_PresenterFactory implements Factory<AlertasPresenter> {
  private final AlertasModule module;

  private final Provider<TrenesApi> trenesApiProvider;

  public AlertasModule_PresenterFactory(
      AlertasModule module, Provider<TrenesApi> trenesApiProvider) {
    this.module = module;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public AlertasPresenter get() {
    return provideInstance(module, trenesApiProvider);
  }

  public static AlertasPresenter provideInstance(
      AlertasModule module, Provider<TrenesApi> trenesApiProvider) {
    return proxyPresenter(module, trenesApiProvider.get());
  }

  public static AlertasModule_PresenterFactory create(
      AlertasModule module, Provider<TrenesApi> trenesApiProvider) {
    return new AlertasModule_PresenterFactory(module, trenesApiProvider);
  }

  public static AlertasPresenter proxyPresenter(AlertasModule instance, TrenesApi trenesApi) {
    // The null check applies because the provider method is not annotated @Nullable.
    return Preconditions.checkNotNull(instance.presenter(trenesApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
