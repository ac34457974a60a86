/*
 * Puts a DetallePresenter into DetalleActivity: injectMembers takes one instance from the provider
 * on each call and assigns it to the activity's package-visible presenter field.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetalleActivity_MembersInjector implements MembersInjector<DetalleActivity> {
  private final Provider<DetallePresenter> presenterProvider;

  public DetalleActivity_MembersInjector(Provider<DetallePresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DetalleActivity> create(
      Provider<DetallePresenter> presenterProvider) {
    return new DetalleActivity_MembersInjector(presenterProvider);}

  @Override
  public void injectMembers(DetalleActivity instance) {
    injectPresenter(instance, presenterProvider.get());


  }
  public static void injectPresenter(DetalleActivity instance, DetallePresenter presenter) {
    instance.presenter = presenter;
  }
}
