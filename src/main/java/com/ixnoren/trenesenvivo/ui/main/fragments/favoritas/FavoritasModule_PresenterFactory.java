/*
 * Turns the module's presenter method into a Factory. Each get pulls values from the three
 * providers and calls FavoritasModule.presenter. The factory itself caches nothing;
 * DaggerFavoritasComponent adds caching by wrapping it in DoubleCheck. create, provideInstance and
 * proxyPresenter let callers use it either as an object or through static calls.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class FavoritasModule_PresenterFactory
    implements Factory<FavoritasPresenter> {
  /**
   * The same module instance, and so the same view, is used for every presenter this factory
   * builds.
   */
  private final FavoritasModule module;

  private final Provider<BoxStore> boxStoreProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FavoritasModule_PresenterFactory(
      FavoritasModule module,
      Provider<BoxStore> boxStoreProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.boxStoreProvider = boxStoreProvider;
    this.trenesApiProvider = trenesApiProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FavoritasPresenter get() {
    return provideInstance(module, boxStoreProvider, trenesApiProvider, firebaseAuthProvider);
  }

  public static FavoritasPresenter provideInstance(
      FavoritasModule module,
      Provider<BoxStore> boxStoreProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    // Providers are resolved in argument order. If the services component returns null for any of
    // them, that provider throws before the module method runs.
    return proxyPresenter(module, boxStoreProvider.get(), trenesApiProvider.get(), firebaseAuthProvider.get());
  }

  public static FavoritasModule_PresenterFactory create(
      FavoritasModule module,
      Provider<BoxStore> boxStoreProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FavoritasModule_PresenterFactory(module, boxStoreProvider, trenesApiProvider, firebaseAuthProvider);
  }

  public static FavoritasPresenter proxyPresenter(
      FavoritasModule instance, BoxStore boxStore, TrenesApi trenesApi, FirebaseAuth firebaseAuth) {
    // A null from the module's presenter method throws NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(instance.presenter(boxStore, trenesApi, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
