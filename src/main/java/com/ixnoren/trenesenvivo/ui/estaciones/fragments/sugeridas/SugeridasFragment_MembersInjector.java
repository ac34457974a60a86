/*
 * Fills the fragment's injected presenter field. Each injectMembers call takes a value from the
 * provider and assigns it through the static injectPresenter, which can also be called directly
 * with a presenter already in hand.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SugeridasFragment_MembersInjector implements MembersInjector<SugeridasFragment> {
  private final Provider<SugeridasPresenter> presenterProvider;

  public SugeridasFragment_MembersInjector(Provider<SugeridasPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SugeridasFragment> create(
      Provider<SugeridasPresenter> presenterProvider) {
    return new SugeridasFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SugeridasFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SugeridasFragment instance, SugeridasPresenter presenter) {
    instance.presenter = presenter;
  }
}
