/*
 * Builds EstadoPresenter instances from four providers: a view, a Glide RequestManager, a
 * TrenesApi and a Context. create() wraps the providers in a factory, and get() passes them to
 * provideInstance(), which reads each one and calls the constructor. newEstadoPresenter() builds
 * from values the caller already holds. Nothing is cached here, so every get() call constructs a
 * new presenter.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EstadoPresenter_Factory implements Factory<EstadoPresenter> {
  private final Provider<Estado.View> viewProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  private final Provider<Context> contextProvider;

  public EstadoPresenter_Factory(
      Provider<Estado.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    this.viewProvider = viewProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EstadoPresenter get() {
    // Delegates to the static provideInstance, so callers that hold providers but no factory
    // instance use the same construction path.
    return provideInstance(viewProvider, requestManagerProvider, trenesApiProvider, contextProvider);
  }

  public static EstadoPresenter provideInstance(
      Provider<Estado.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    // Each provider is read once per call, in parameter order, and the values go straight to the
    // constructor.
    return new EstadoPresenter(viewProvider.get(), requestManagerProvider.get(), trenesApiProvider.get(), contextProvider.get());
  }

  public static EstadoPresenter_Factory create(
      Provider<Estado.View> viewProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    return new EstadoPresenter_Factory(viewProvider, requestManagerProvider, trenesApiProvider, contextProvider);
  }

  public static EstadoPresenter newEstadoPresenter(Estado.View view, RequestManager requestManager,
      TrenesApi trenesApi, Context context) {
    return new EstadoPresenter(view, requestManager, trenesApi, context);
  }
}
