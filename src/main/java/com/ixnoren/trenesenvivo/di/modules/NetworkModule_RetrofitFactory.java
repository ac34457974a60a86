/*
 * Builds the Retrofit instance. Each get() takes an OkHttpClient, a MoshiConverterFactory and a
 * Context from three Providers and passes them to NetworkModule.retrofit. The result is checked
 * for null before it is returned. This class caches nothing. Each call reads every Provider again,
 * so whether the Retrofit, client or converter is shared depends only on the Providers passed to
 * create or the constructor.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Provider of the HTTP client the built Retrofit sends every call through.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  /**
   * Provider of the Context whose resources supply the API base URL.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_RetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiConverterFactoryProvider = moshiConverterFactoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider, moshiConverterFactoryProvider, contextProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<Context> contextProvider) {
    // Java evaluates these arguments left to right, so the client is obtained first, then the
    // converter, then the Context.
    return proxyRetrofit(module, okHttpClientProvider.get(), moshiConverterFactoryProvider.get(), contextProvider.get());
  }

  public static NetworkModule_RetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<Context> contextProvider) {
    return new NetworkModule_RetrofitFactory(module, okHttpClientProvider, moshiConverterFactoryProvider, contextProvider);
  }

  public static Retrofit proxyRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      MoshiConverterFactory converterFactory, Context context) {
    // A null from retrofit raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.retrofit(okHttpClient, converterFactory, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
