/*
 * Returns the TokenInterceptor from OkHttpClientModule.tokenInterceptor. That method needs no
 * inputs and makes a new interceptor each time, so every get() returns a fresh object.
 */
package com.ixnoren.trenesenvivo.di.modules;

import com.ixnoren.trenesenvivo.utils.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientModule_TokenInterceptorFactory implements Factory<TokenInterceptor> {
  private final OkHttpClientModule module;

  public OkHttpClientModule_TokenInterceptorFactory(OkHttpClientModule module) {
    this.module = module;
  }

  @Override
  public TokenInterceptor get() {
    return provideInstance(module);
  }

  public static TokenInterceptor provideInstance(OkHttpClientModule module) {
    return proxyTokenInterceptor(module);
  }

  public static OkHttpClientModule_TokenInterceptorFactory create(OkHttpClientModule module) {
    return new OkHttpClientModule_TokenInterceptorFactory(module);
  }

  public static TokenInterceptor proxyTokenInterceptor(OkHttpClientModule instance) {
    // A null interceptor fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.tokenInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
