/*
 * Dagger factory that builds TiemposPresenter from three providers. get() asks each provider for a
 * value on every call and constructs a fresh presenter, with no caching at this level. The static
 * helpers let generated components either create a factory or build a presenter directly from
 * ready instances.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TiemposPresenter_Factory implements Factory<TiemposPresenter> {
  // Providers are held rather than values, so each get() can draw new dependencies according to
  // whatever scoping the providers apply.
  private final Provider<Tiempos.View> viewProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  public TiemposPresenter_Factory(Provider<Tiempos.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider) {
    this.viewProvider = viewProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
  }

  @Override
  public TiemposPresenter get() {
    return provideInstance(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  // Resolves all three providers in constructor order (view, request manager, API), then
  // constructs the presenter.
  public static TiemposPresenter provideInstance(Provider<Tiempos.View> viewProvider,
      Provider<RequestManager> requestManagerProvider, Provider<TrenesApi> trenesApiProvider) {
    return new TiemposPresenter(viewProvider.get(), requestManagerProvider.get(), trenesApiProvider.get());
  }

  // Entry point for components that wire this factory into their provider graph.
  public static TiemposPresenter_Factory create(Provider<Tiempos.View> viewProvider,
      Provider<RequestManager> requestManagerProvider, Provider<TrenesApi> trenesApiProvider) {
    return new TiemposPresenter_Factory(viewProvider, requestManagerProvider, trenesApiProvider);
  }

  // Builds a presenter from instances already in hand, bypassing the providers.
  public static TiemposPresenter newTiemposPresenter(Tiempos.View view,
      RequestManager requestManager, TrenesApi trenesApi) {
    return new TiemposPresenter(view, requestManager, trenesApi);
  }
}
