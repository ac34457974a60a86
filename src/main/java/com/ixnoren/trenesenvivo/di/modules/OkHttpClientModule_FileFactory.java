/*
 * Produces the File that OkHttpClientModule.file derives from a Context, and is the source of the
 * file that the cache factory consumes. Each get() resolves the Context from contextProvider and
 * calls the module again, with no caching here. A null File from the module throws
 * NullPointerException.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpClientModule_FileFactory implements Factory<File> {
  private final OkHttpClientModule module;

  private final Provider<Context> contextProvider;

  public OkHttpClientModule_FileFactory(OkHttpClientModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideInstance(module, contextProvider);
  }

  public static File provideInstance(OkHttpClientModule module, Provider<Context> contextProvider) {
    // The Context is resolved per call, so the factory holds a provider rather than a Context of
    // its own.
    return proxyFile(module, contextProvider.get());
  }

  public static OkHttpClientModule_FileFactory create(OkHttpClientModule module, Provider<Context> contextProvider) {
    return new OkHttpClientModule_FileFactory(module, contextProvider);
  }

  public static File proxyFile(OkHttpClientModule instance, Context context) {
    return Preconditions.checkNotNull(instance.file(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
