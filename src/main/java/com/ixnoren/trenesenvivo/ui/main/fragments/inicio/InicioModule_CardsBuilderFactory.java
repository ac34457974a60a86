/*
 * Builds CardsBuilder instances for Dagger by resolving a context, a Glide RequestManager and
 * UtilServices from providers and passing them to InicioModule.cardsBuilder. get delegates to
 * provideInstance, which takes one value from each provider and hands them to proxyCardsBuilder.
 * That method calls the module and rejects a null result. create is the static way to build the
 * factory itself.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.services.UtilServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no CardsBuilder of its own. Each get asks every provider again and invokes the module
 * method again.
 */
public final class InicioModule_CardsBuilderFactory implements Factory<CardsBuilder> {
  private final InicioModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<UtilServices> utilServicesProvider;

  public InicioModule_CardsBuilderFactory(
      InicioModule module,
      Provider<Context> contextProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<UtilServices> utilServicesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.utilServicesProvider = utilServicesProvider;
  }

  @Override
  public CardsBuilder get() {
    return provideInstance(module, contextProvider, requestManagerProvider, utilServicesProvider);
  }

  public static CardsBuilder provideInstance(
      InicioModule module,
      Provider<Context> contextProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<UtilServices> utilServicesProvider) {
    // The providers are read in parameter order: context, then request manager, then utility
    // services. The resolved values are passed on rather than the providers.
    return proxyCardsBuilder(module, contextProvider.get(), requestManagerProvider.get(), utilServicesProvider.get());
  }

  public static InicioModule_CardsBuilderFactory create(
      InicioModule module,
      Provider<Context> contextProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<UtilServices> utilServicesProvider) {
    // Only the providers are stored here; nothing is resolved until get is called.
    return new InicioModule_CardsBuilderFactory(module, contextProvider, requestManagerProvider, utilServicesProvider);
  }

  public static CardsBuilder proxyCardsBuilder(
      InicioModule instance,
      Context context,
      RequestManager glide,
      UtilServices utilServices) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // because the provides method is not marked Nullable.
    return Preconditions.checkNotNull(instance.cardsBuilder(context, glide, utilServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
