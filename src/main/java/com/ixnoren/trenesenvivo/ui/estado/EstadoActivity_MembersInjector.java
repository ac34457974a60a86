/*
 * Writes an EstadoPresenter into EstadoActivity's package-visible field. The instance method pulls
 * the presenter from a provider; the static method takes a ready one, and that is what
 * DaggerEstadoComponent calls.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstadoActivity_MembersInjector implements MembersInjector<EstadoActivity> {
  private final Provider<EstadoPresenter> estadoPresenterProvider;

  public EstadoActivity_MembersInjector(Provider<EstadoPresenter> estadoPresenterProvider) {
    this.estadoPresenterProvider = estadoPresenterProvider;
  }

  public static MembersInjector<EstadoActivity> create(
      Provider<EstadoPresenter> estadoPresenterProvider) {
    return new EstadoActivity_MembersInjector(estadoPresenterProvider);
  }

  @Override
  public void injectMembers(EstadoActivity instance) {
    injectEstadoPresenter(instance, estadoPresenterProvider.get());
  }

  public static void injectEstadoPresenter(
      EstadoActivity instance, EstadoPresenter estadoPresenter) {
    // This is a direct field write, so the field cannot be private for this class to compile.
    instance.estadoPresenter = estadoPresenter;
  }
}
