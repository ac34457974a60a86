/*
 * Writes MainActivity's three injected fields. injectMembers takes one value from each provider
 * and assigns them in the order presenter, UtilServices, FirebaseAuth. DaggerMainComponent also
 * calls the static single-field writers directly, without going through the providers held here.
 */
package com.ixnoren.trenesenvivo.ui.main;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.services.UtilServices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<UtilServices> utilServicesProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public MainActivity_MembersInjector(
      Provider<MainPresenter> presenterProvider,
      Provider<UtilServices> utilServicesProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.presenterProvider = presenterProvider;
    this.utilServicesProvider = utilServicesProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> presenterProvider,
      Provider<UtilServices> utilServicesProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new MainActivity_MembersInjector(
        presenterProvider, utilServicesProvider, firebaseAuthProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks the providers again, so a provider without caching yields a fresh object for
    // every injected activity.
    injectPresenter(instance, presenterProvider.get());
    injectUtilServices(instance, utilServicesProvider.get());
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
  }

  /**
   * A plain field write with no null check; whatever the caller passes is stored as is.
   */
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * No null check here either. DaggerMainComponent checks the UtilServices value before passing it
   * in, and does the same for FirebaseAuth.
   */
  public static void injectUtilServices(MainActivity instance, UtilServices utilServices) {
    instance.utilServices = utilServices;
  }

  public static void injectFirebaseAuth(MainActivity instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }
}
