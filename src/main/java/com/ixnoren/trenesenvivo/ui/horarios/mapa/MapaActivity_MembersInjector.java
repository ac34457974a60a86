/*
 * Sets MapaActivity's mapaPresenter field: create wraps a provider, and each injectMembers call
 * takes one presenter from it and assigns it through injectMapaPresenter. It must run before the
 * activity calls its presenter.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapaActivity_MembersInjector implements MembersInjector<MapaActivity> {
  private final Provider<MapaPresenter> mapaPresenterProvider;

  public MapaActivity_MembersInjector(Provider<MapaPresenter> mapaPresenterProvider) {
    this.mapaPresenterProvider = mapaPresenterProvider;
  }

  public static MembersInjector<MapaActivity> create(Provider<MapaPresenter> mapaPresenterProvider) {
    return new MapaActivity_MembersInjector(mapaPresenterProvider);
  }

  @Override
  public void injectMembers(MapaActivity instance) {
    injectMapaPresenter(instance, mapaPresenterProvider.get());
  }

  public static void injectMapaPresenter(MapaActivity instance, MapaPresenter mapaPresenter) {
    instance.mapaPresenter = mapaPresenter;
  }
}
