/*
 * Builds the cached OkHttpClient. Each get() takes a Cache, a logging interceptor, a token
 * interceptor and a token authenticator from four Providers. It passes them to
 * OkHttpClientModule.okHttpClientCache and checks the result for null. The module binding is
 * unscoped, and this class stores only the module and Providers. Each call therefore yields
 * whatever new or shared parts the Providers return. The static provideInstance and
 * proxyOkHttpClientCache methods repeat the same work without an instance.
 */
package com.ixnoren.trenesenvivo.di.modules;

import com.ixnoren.trenesenvivo.utils.TokenAuthenticator;
import com.ixnoren.trenesenvivo.utils.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientModule_OkHttpClientCacheFactory implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  /**
   * Provider of the disk cache; each value it gives points at the HttpCache folder.
   */
  private final Provider<Cache> cacheProvider;

  /**
   * Provider of the interceptor that logs traffic through Timber.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<TokenInterceptor> tokenInterceptorProvider;

  /**
   * Provider of the authenticator OkHttp consults when a response asks for authentication.
   */
  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  public OkHttpClientModule_OkHttpClientCacheFactory(OkHttpClientModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, cacheProvider, httpLoggingInterceptorProvider, tokenInterceptorProvider, tokenAuthenticatorProvider);
  }

  public static OkHttpClient provideInstance(OkHttpClientModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    // Arguments are evaluated left to right, so the Cache and its folder are made before the
    // interceptors and authenticator.
    return proxyOkHttpClientCache(module, cacheProvider.get(), httpLoggingInterceptorProvider.get(), tokenInterceptorProvider.get(), tokenAuthenticatorProvider.get());
  }

  public static OkHttpClientModule_OkHttpClientCacheFactory create(OkHttpClientModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    return new OkHttpClientModule_OkHttpClientCacheFactory(module, cacheProvider, httpLoggingInterceptorProvider, tokenInterceptorProvider, tokenAuthenticatorProvider);
  }

  public static OkHttpClient proxyOkHttpClientCache(OkHttpClientModule instance, Cache cache,
      HttpLoggingInterceptor httpLoggingInterceptor, TokenInterceptor tokenInterceptor,
      TokenAuthenticator tokenAuthenticator) {
    // Null from the module method raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.okHttpClientCache(cache, httpLoggingInterceptor, tokenInterceptor, tokenAuthenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
