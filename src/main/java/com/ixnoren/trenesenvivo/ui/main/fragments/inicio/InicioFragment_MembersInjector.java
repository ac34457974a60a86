/*
 * Assigns InicioFragment's three injected fields. injectMembers pulls one value from each
 * provider, in the order presenter, card builder, FirebaseAuth, and writes each one straight into
 * the fragment's package-visible field. The static inject methods let a component assign single
 * fields without holding providers, as DaggerInicioComponent does. Whether a value is shared or
 * new depends on the provider passed in, not on this class.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import com.google.firebase.auth.FirebaseAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InicioFragment_MembersInjector implements MembersInjector<InicioFragment> {
  private final Provider<InicioPresenter> presenterProvider;

  private final Provider<CardsBuilder> cardsBuilderProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public InicioFragment_MembersInjector(
      Provider<InicioPresenter> presenterProvider,
      Provider<CardsBuilder> cardsBuilderProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.presenterProvider = presenterProvider;
    this.cardsBuilderProvider = cardsBuilderProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  public static MembersInjector<InicioFragment> create(
      Provider<InicioPresenter> presenterProvider,
      Provider<CardsBuilder> cardsBuilderProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new InicioFragment_MembersInjector(
        presenterProvider, cardsBuilderProvider, firebaseAuthProvider);
  }

  @Override
  public void injectMembers(InicioFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectCardsBuilder(instance, cardsBuilderProvider.get());
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
  }

  public static void injectPresenter(InicioFragment instance, InicioPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCardsBuilder(InicioFragment instance, CardsBuilder cardsBuilder) {
    instance.cardsBuilder = cardsBuilder;
  }

  public static void injectFirebaseAuth(InicioFragment instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }
}
