/*
 * Builds the BoxStore by taking a Context from its Provider and passing it to
 * ServicesModule.boxStore. Nothing is cached here, so each get() calls the module again. Keeping a
 * single open store therefore relies on the singleton scope being applied around this factory. The
 * static methods do the same work without an instance.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class ServicesModule_BoxStoreFactory implements Factory<BoxStore> {
  private final ServicesModule module;

  private final Provider<Context> contextProvider;

  public ServicesModule_BoxStoreFactory(ServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BoxStore get() {
    return provideInstance(module, contextProvider);
  }

  public static BoxStore provideInstance(ServicesModule module, Provider<Context> contextProvider) {
    return proxyBoxStore(module, contextProvider.get());
  }

  public static ServicesModule_BoxStoreFactory create(ServicesModule module,
      Provider<Context> contextProvider) {
    return new ServicesModule_BoxStoreFactory(module, contextProvider);
  }

  public static BoxStore proxyBoxStore(ServicesModule instance, Context context) {
    // A null store throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.boxStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
