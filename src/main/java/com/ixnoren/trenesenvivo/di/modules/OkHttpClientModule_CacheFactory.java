/*
 * Builds the okhttp Cache by passing the File from fileProvider to OkHttpClientModule.cache. Each
 * get() fetches a file and calls the module afresh, and keeps no instance itself. A null Cache
 * from the module throws NullPointerException.
 */
package com.ixnoren.trenesenvivo.di.modules;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class OkHttpClientModule_CacheFactory implements Factory<Cache> {
  private final OkHttpClientModule module;

  private final Provider<File> fileProvider;

  public OkHttpClientModule_CacheFactory(OkHttpClientModule module, Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(module, fileProvider);
  }

  public static Cache provideInstance(OkHttpClientModule module, Provider<File> fileProvider) {
    // The file is fetched on every call, so the provider's own scoping decides whether the same
    // directory comes back each time.
    return proxyCache(module, fileProvider.get());
  }

  public static OkHttpClientModule_CacheFactory create(OkHttpClientModule module, Provider<File> fileProvider) {
    return new OkHttpClientModule_CacheFactory(module, fileProvider);
  }

  public static Cache proxyCache(OkHttpClientModule instance, File file) {
    return Preconditions.checkNotNull(instance.cache(file), "Cannot return null from a non-@Nullable @Provides method");
  }
}
