/*
 * Builds MainPresenter through its @Inject constructor rather than through a module method. On
 * every call, get asks each of the three providers for a value and passes them in constructor
 * order: view, request manager, API. create wraps the providers in a factory, while
 * newMainPresenter builds a presenter directly from values already in hand.
 */
package com.ixnoren.trenesenvivo.ui.main;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<Main.View> viewProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public MainPresenter_Factory(
      Provider<Main.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.viewProvider = viewProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public MainPresenter get() {
    return provideInstance(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static MainPresenter provideInstance(
      Provider<Main.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    // There is no null check here, unlike the module-based factory; the values the providers
    // return are passed through as given.
    return new MainPresenter(viewProvider.get(), requestManagerProvider.get(), trenesApiProvider.get());
  }

  public static MainPresenter_Factory create(
      Provider<Main.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    return new MainPresenter_Factory(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  public static MainPresenter newMainPresenter(
      Main.View view, RequestManager requestManager, TrenesApi trenesApi) {
    return new MainPresenter(view, requestManager, trenesApi);
  }
}
