/*
 * Assigns HorariosActivity's presenter and boxStore fields by writing to them directly, so those
 * fields cannot be private. injectMembers takes one value from each provider, presenter first. The
 * static injectors let a component set the fields from values it already holds, as
 * DaggerHorariosComponent does.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import dagger.MembersInjector;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class HorariosActivity_MembersInjector implements MembersInjector<HorariosActivity> {
  private final Provider<HorariosPresenter> presenterProvider;

  private final Provider<BoxStore> boxStoreProvider;

  public HorariosActivity_MembersInjector(Provider<HorariosPresenter> presenterProvider, Provider<BoxStore> boxStoreProvider) {
    this.presenterProvider = presenterProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  public static MembersInjector<HorariosActivity> create(Provider<HorariosPresenter> presenterProvider, Provider<BoxStore> boxStoreProvider) {
    return new HorariosActivity_MembersInjector(presenterProvider, boxStoreProvider);
  }

  @Override
  public void injectMembers(HorariosActivity instance) {
    // Each provider is queried once per injection; whether the value is shared across activities
    // depends on the provider given to create.
    injectPresenter(instance, presenterProvider.get());
    injectBoxStore(instance, boxStoreProvider.get());
  }

  public static void injectPresenter(HorariosActivity instance, HorariosPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBoxStore(HorariosActivity instance, BoxStore boxStore) {
    instance.boxStore = boxStore;
  }
}
