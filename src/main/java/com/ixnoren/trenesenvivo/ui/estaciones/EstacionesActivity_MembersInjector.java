/*
 * Fills EstacionesActivity's injected presenter and BoxStore fields. injectMembers pulls one value
 * from each provider and assigns it directly; this works because the fields are package-private
 * and this class is in the same package. The static inject methods let a component set each field
 * on its own.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import dagger.MembersInjector;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class EstacionesActivity_MembersInjector implements MembersInjector<EstacionesActivity> {
  private final Provider<EstacionesPresenter> presenterProvider;

  private final Provider<BoxStore> boxStoreProvider;

  public EstacionesActivity_MembersInjector(
      Provider<EstacionesPresenter> presenterProvider, Provider<BoxStore> boxStoreProvider) {
    this.presenterProvider = presenterProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  public static MembersInjector<EstacionesActivity> create(
      Provider<EstacionesPresenter> presenterProvider, Provider<BoxStore> boxStoreProvider) {
    return new EstacionesActivity_MembersInjector(presenterProvider, boxStoreProvider);
  }

  @Override
  public void injectMembers(EstacionesActivity instance) {
    // Each field is assigned independently, so the order of these two calls does not matter.
    injectPresenter(instance, presenterProvider.get());
    injectBoxStore(instance, boxStoreProvider.get());
  }

  public static void injectPresenter(EstacionesActivity instance, EstacionesPresenter presenter) {
    // The value is assigned as given, with no null check here.
    instance.presenter = presenter;
  }

  public static void injectBoxStore(EstacionesActivity instance, BoxStore boxStore) {
    instance.boxStore = boxStore;
  }
}
