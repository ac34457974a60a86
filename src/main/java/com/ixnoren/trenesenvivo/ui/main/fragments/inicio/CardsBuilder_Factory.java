/*
 * Supplies CardsBuilder instances to Dagger. get pulls a Context, a RequestManager and a
 * UtilServices from the providers held since construction and passes them to the CardsBuilder
 * constructor. Nothing is cached here, so each get builds a new CardsBuilder and queries each
 * provider once. The static create wraps providers in a factory, while newCardsBuilder builds
 * directly from values already in hand.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.services.UtilServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardsBuilder_Factory implements Factory<CardsBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<UtilServices> utilServicesProvider;

  public CardsBuilder_Factory(
      Provider<Context> contextProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<UtilServices> utilServicesProvider) {
    this.contextProvider = contextProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.utilServicesProvider = utilServicesProvider;
  }

  @Override
  public CardsBuilder get() {
    return provideInstance(contextProvider, requestManagerProvider, utilServicesProvider);
  }

  public static CardsBuilder provideInstance(
      Provider<Context> contextProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<UtilServices> utilServicesProvider) {
    // Providers are queried in constructor-argument order: context, then request manager, then
    // util services.
    return new CardsBuilder(
        contextProvider.get(), requestManagerProvider.get(), utilServicesProvider.get());
  }

  public static CardsBuilder_Factory create(
      Provider<Context> contextProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<UtilServices> utilServicesProvider) {
    return new CardsBuilder_Factory(contextProvider, requestManagerProvider, utilServicesProvider);
  }

  public static CardsBuilder newCardsBuilder(
      Context context, RequestManager requestManager, UtilServices utilServices) {
    return new CardsBuilder(context, requestManager, utilServices);
  }
}
