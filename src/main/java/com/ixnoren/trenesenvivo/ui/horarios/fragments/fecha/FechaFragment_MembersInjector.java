/*
 * Sets FechaFragment's fechaPresenter field, either from a stored Provider through injectMembers
 * or directly through the static injectFechaPresenter, which DaggerFechaComponent calls.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FechaFragment_MembersInjector implements MembersInjector<FechaFragment> {
  private final Provider<FechaPresenter> fechaPresenterProvider;

  public FechaFragment_MembersInjector(Provider<FechaPresenter> fechaPresenterProvider) {
    this.fechaPresenterProvider = fechaPresenterProvider;
  }

  public static MembersInjector<FechaFragment> create(
      Provider<FechaPresenter> fechaPresenterProvider) {
    return new FechaFragment_MembersInjector(fechaPresenterProvider);
  }

  @Override
  public void injectMembers(FechaFragment instance) {
    // Asks the provider on every call, so whether the same presenter is reused depends on that
    // provider.
    injectFechaPresenter(instance, fechaPresenterProvider.get());
  }

  public static void injectFechaPresenter(
      FechaFragment instance, FechaPresenter fechaPresenter) {
    instance.fechaPresenter = fechaPresenter;
  }
}
