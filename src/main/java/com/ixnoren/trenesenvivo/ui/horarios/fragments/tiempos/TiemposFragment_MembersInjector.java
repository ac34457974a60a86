/*
 * Fills TiemposFragment's tiemposPresenter field from a Provider: each injectMembers call takes
 * one presenter from the provider and assigns it through the static helper.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TiemposFragment_MembersInjector implements MembersInjector<TiemposFragment> {
  private final Provider<TiemposPresenter> tiemposPresenterProvider;

  public TiemposFragment_MembersInjector(Provider<TiemposPresenter> tiemposPresenterProvider) {
    this.tiemposPresenterProvider = tiemposPresenterProvider;
  }

  public static MembersInjector<TiemposFragment> create(
      Provider<TiemposPresenter> tiemposPresenterProvider) {
    return new TiemposFragment_MembersInjector(tiemposPresenterProvider);
  }

  @Override
  public void injectMembers(TiemposFragment instance) {
    injectTiemposPresenter(instance, tiemposPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so tiemposPresenter must stay non-private and in this package.
   */
  public static void injectTiemposPresenter(TiemposFragment instance,
      TiemposPresenter tiemposPresenter) {
    instance.tiemposPresenter = tiemposPresenter;
  }
}
