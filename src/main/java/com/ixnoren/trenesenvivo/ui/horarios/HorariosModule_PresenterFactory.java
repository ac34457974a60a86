/*
 * Exposes HorariosModule.presenter() as a provider. get() reads a RequestManager, a TrenesApi and
 * a Context from its providers, then calls the module through proxyPresenter, which rejects a null
 * result. Each call creates a new presenter; DaggerHorariosComponent wraps this factory in
 * DoubleCheck to keep a single one.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HorariosModule_PresenterFactory implements Factory<HorariosPresenter> {
  private final HorariosModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<TrenesApi> trenesApiProvider;

  private final Provider<Context> contextProvider;

  public HorariosModule_PresenterFactory(
      HorariosModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.trenesApiProvider = trenesApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HorariosPresenter get() {
    return provideInstance(module, requestManagerProvider, trenesApiProvider, contextProvider);
  }

  public static HorariosPresenter provideInstance(
      HorariosModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    // All three providers are read, in parameter order, before the module method runs, so a
    // failing provider stops creation before presenter() is called.
    return proxyPresenter(module, requestManagerProvider.get(), trenesApiProvider.get(), contextProvider.get());
  }

  public static HorariosModule_PresenterFactory create(
      HorariosModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<TrenesApi> trenesApiProvider,
      Provider<Context> contextProvider) {
    return new HorariosModule_PresenterFactory(module, requestManagerProvider, trenesApiProvider, contextProvider);
  }

  public static HorariosPresenter proxyPresenter(HorariosModule instance,
      RequestManager requestManager, TrenesApi trenesApi, Context context) {
    // presenter() is not nullable, so a null return throws NullPointerException with this message
    // instead of reaching the activity's field.
    return Preconditions.checkNotNull(
        instance.presenter(requestManager, trenesApi, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
