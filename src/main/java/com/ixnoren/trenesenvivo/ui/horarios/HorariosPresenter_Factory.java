/*
 * Builds HorariosPresenter instances for dependency injection from four Providers: a
 * Horarios.View, a Glide RequestManager, a TrenesApi and an Android Context. An instance made with
 * create keeps the providers. On each get call it takes one value from every provider and passes
 * them to the presenter constructor. Nothing is cached here, so each get returns a new presenter.
 * The static newHorariosPresenter skips the providers and takes values the caller already holds.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HorariosPresenter_Factory implements Factory<HorariosPresenter> {
  private final Provider<Horarios.View> viewProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  private final Provider<Context> contextProvider;

  public HorariosPresenter_Factory(
      Provider<Horarios.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    this.viewProvider = viewProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HorariosPresenter get() {
    // Delegates to provideInstance, so all four providers are asked again on every call.
    return provideInstance(
        viewProvider, requestManagerProvider, trenesApiProvider, contextProvider);
  }

  public static HorariosPresenter provideInstance(
      Provider<Horarios.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    return new HorariosPresenter(
        viewProvider.get(),
        requestManagerProvider.get(),
        trenesApiProvider.get(),
        contextProvider.get());
  }

  public static HorariosPresenter_Factory create(
      Provider<Horarios.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    return new HorariosPresenter_Factory(
        viewProvider, requestManagerProvider, trenesApiProvider, contextProvider);
  }

  /**
   * Calls the constructor directly for callers that already hold the four values. The argument
   * order matches the HorariosPresenter constructor.
   */
  public static HorariosPresenter newHorariosPresenter(
      Horarios.View view,
      RequestManager requestManager,
      TrenesApi trenesApi,
      Context context) {
    return new HorariosPresenter(view, requestManager, trenesApi, context);
  }
}
