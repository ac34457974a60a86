/*
 * Fills the fragment's injected presenter field. It can draw the presenter from a stored Provider
 * through injectMembers, or take one directly through the static injectFavoritasPresenter, which
 * DaggerFavoritasComponent calls with its cached presenter.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritasFragment_MembersInjector implements MembersInjector<FavoritasFragment> {
  private final Provider<FavoritasPresenter> favoritasPresenterProvider;

  public FavoritasFragment_MembersInjector(
      Provider<FavoritasPresenter> favoritasPresenterProvider) {
    this.favoritasPresenterProvider = favoritasPresenterProvider;
  }

  public static MembersInjector<FavoritasFragment> create(
      Provider<FavoritasPresenter> favoritasPresenterProvider) {
    return new FavoritasFragment_MembersInjector(favoritasPresenterProvider);
  }

  @Override
  public void injectMembers(FavoritasFragment instance) {
    injectFavoritasPresenter(instance, favoritasPresenterProvider.get());
  }

  /**
   * Writes the field directly, so favoritasPresenter in the fragment must not be made private.
   */
  public static void injectFavoritasPresenter(
      FavoritasFragment instance, FavoritasPresenter favoritasPresenter) {
    instance.favoritasPresenter = favoritasPresenter;
  }
}
