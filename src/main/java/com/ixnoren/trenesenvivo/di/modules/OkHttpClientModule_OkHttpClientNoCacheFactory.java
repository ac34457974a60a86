/*
 * Builds the OkHttpClient that has no disk cache. Each get() takes a logging interceptor, a token
 * interceptor and a token authenticator from three Providers and passes them to
 * OkHttpClientModule.okHttpClientNoCache. Apart from the missing Cache, it matches the cached
 * variant step for step. No client is stored here, so every call builds another client from
 * whatever the Providers return. The static methods offer the same path without an instance.
 */
package com.ixnoren.trenesenvivo.di.modules;

import com.ixnoren.trenesenvivo.utils.TokenAuthenticator;
import com.ixnoren.trenesenvivo.utils.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientModule_OkHttpClientNoCacheFactory implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  /**
   * Provider of the interceptor that logs full request and response bodies.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  /**
   * Provider of the interceptor the client adds after logging.
   */
  private final Provider<TokenInterceptor> tokenInterceptorProvider;

  /**
   * Provider of the authenticator OkHttp calls when a response asks for authentication.
   */
  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  public OkHttpClientModule_OkHttpClientNoCacheFactory(OkHttpClientModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, httpLoggingInterceptorProvider, tokenInterceptorProvider, tokenAuthenticatorProvider);
  }

  public static OkHttpClient provideInstance(OkHttpClientModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    // Arguments are evaluated left to right: logging interceptor, token interceptor, then
    // authenticator.
    return proxyOkHttpClientNoCache(module, httpLoggingInterceptorProvider.get(), tokenInterceptorProvider.get(), tokenAuthenticatorProvider.get());
  }

  public static OkHttpClientModule_OkHttpClientNoCacheFactory create(OkHttpClientModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    return new OkHttpClientModule_OkHttpClientNoCacheFactory(module, httpLoggingInterceptorProvider, tokenInterceptorProvider, tokenAuthenticatorProvider);
  }

  public static OkHttpClient proxyOkHttpClientNoCache(OkHttpClientModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor, TokenInterceptor tokenInterceptor,
      TokenAuthenticator tokenAuthenticator) {
    // Null from okHttpClientNoCache raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.okHttpClientNoCache(httpLoggingInterceptor, tokenInterceptor, tokenAuthenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
