/*
 * Writes an AlertasPresenter into AlertasFragment's package-visible field. It does so either from
 * a provider on each injectMembers call, or directly through the static injectAlertasPresenter,
 * which DaggerAlertasComponent uses.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertasFragment_MembersInjector implements MembersInjector<AlertasFragment> {
  private final Provider<AlertasPresenter> alertasPresenterProvider;

  public AlertasFragment_MembersInjector(Provider<AlertasPresenter> alertasPresenterProvider) {
    this.alertasPresenterProvider = alertasPresenterProvider;
  }

  public static MembersInjector<AlertasFragment> create(
      Provider<AlertasPresenter> alertasPresenterProvider) {
    return new AlertasFragment_MembersInjector(alertasPresenterProvider);
  }

  @Override
  public void injectMembers(AlertasFragment instance) {
    // Takes a value from the provider on each call; whether that value is shared depends on the
    // provider.
    injectAlertasPresenter(instance, alertasPresenterProvider.get());
  }

  public static void injectAlertasPresenter(
      AlertasFragment instance, AlertasPresenter alertasPresenter) {
    instance.alertasPresenter = alertasPresenter;
  }
}
