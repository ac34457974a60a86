/*
 * Dagger factory that supplies UtilServices: get() delegates to provideInstance, which pulls a
 * Context from the provider and passes it with the module to proxyUtilServices. Nothing is cached
 * here, so every get() calls ServicesModule.utilServices again and may return a new object.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import com.ixnoren.trenesenvivo.services.UtilServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_UtilServicesFactory implements Factory<UtilServices> {
  private final ServicesModule module;

  private final Provider<Context> contextProvider;

  public ServicesModule_UtilServicesFactory(
      ServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UtilServices get() {
    return provideInstance(module, contextProvider);
  }

  public static UtilServices provideInstance(
      ServicesModule module, Provider<Context> contextProvider) {
    return proxyUtilServices(module, contextProvider.get());
  }

  /**
   * The static create and proxy methods let generated callers use the module directly without
   * first building a factory instance.
   */
  public static ServicesModule_UtilServicesFactory create(
      ServicesModule module, Provider<Context> contextProvider) {
    return new ServicesModule_UtilServicesFactory(module, contextProvider);
  }

  /** Proxies {@link ServicesModule#utilServices(Context)}. */
  public static UtilServices proxyUtilServices(ServicesModule instance, Context context) {
    // A null from the module method makes checkNotNull throw a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.utilServices(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
