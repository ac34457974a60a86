/*
 * Builds AlertasPresenter through its @Inject constructor, asking both providers for values on
 * every get, with no caching and no null check. create wraps the providers, and
 * newAlertasPresenter constructs directly from a view and an API already in hand.
 * DaggerAlertasComponent uses the module factory instead.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertasPresenter_Factory implements Factory<AlertasPresenter> {
  private final Provider<Alertas.View> viewProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public AlertasPresenter_Factory(
      Provider<Alertas.View> viewProvider, Provider<TrenesApi> trenesApiProvider) {
    this.viewProvider = viewProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public AlertasPresenter get() {
    return provideInstance(viewProvider, trenesApiProvider);
  }

  public static AlertasPresenter provideInstance(
      Provider<Alertas.View> viewProvider, Provider<TrenesApi> trenesApiProvider) {
    // Arguments go in constructor order: the view first, then the API.
    return new AlertasPresenter(viewProvider.get(), trenesApiProvider.get());
  }

  public static AlertasPresenter_Factory create(
      Provider<Alertas.View> viewProvider, Provider<TrenesApi> trenesApiProvider) {
    return new AlertasPresenter_Factory(viewProvider, trenesApiProvider);
  }

  public static AlertasPresenter newAlertasPresenter(Alertas.View view, TrenesApi trenesApi) {
    return new AlertasPresenter(view, trenesApi);
  }
}
