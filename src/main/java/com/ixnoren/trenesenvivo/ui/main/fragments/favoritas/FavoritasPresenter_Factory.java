/*
 * Builds FavoritasPresenter through its @Inject constructor, taking the view and the three
 * services from providers. Each get creates a new presenter, and newFavoritasPresenter does the
 * same from plain values. DaggerFavoritasComponent gets its presenter from
 * FavoritasModule_PresenterFactory rather than from this factory.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class FavoritasPresenter_Factory implements Factory<FavoritasPresenter> {
  private final Provider<Favoritas.View> viewProvider;

  private final Provider<BoxStore> boxStoreProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FavoritasPresenter_Factory(
      Provider<Favoritas.View> viewProvider,
      Provider<BoxStore> boxStoreProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.viewProvider = viewProvider;
    this.boxStoreProvider = boxStoreProvider;
    this.trenesApiProvider = trenesApiProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FavoritasPresenter get() {
    return provideInstance(viewProvider, boxStoreProvider, trenesApiProvider, firebaseAuthProvider);
  }

  public static FavoritasPresenter provideInstance(
      Provider<Favoritas.View> viewProvider,
      Provider<BoxStore> boxStoreProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    // Every provider is called on each get, in the constructor's argument order, and nothing is
    // cached between calls.
    return new FavoritasPresenter(viewProvider.get(), boxStoreProvider.get(), trenesApiProvider.get(), firebaseAuthProvider.get());
  }

  public static FavoritasPresenter_Factory create(
      Provider<Favoritas.View> viewProvider,
      Provider<BoxStore> boxStoreProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FavoritasPresenter_Factory(viewProvider, boxStoreProvider, trenesApiProvider, firebaseAuthProvider);
  }

  /**
   * Static path for callers that already hold the values; it checks none of its arguments for
   * null.
   */
  public static FavoritasPresenter newFavoritasPresenter(
      Favoritas.View view, BoxStore boxStore, TrenesApi trenesApi, FirebaseAuth firebaseAuth) {
    return new FavoritasPresenter(view, boxStore, trenesApi, firebaseAuth);
  }
}
