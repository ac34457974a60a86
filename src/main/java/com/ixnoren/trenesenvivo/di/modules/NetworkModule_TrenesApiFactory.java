/*
 * Builds the TrenesApi by taking a Retrofit from its Provider and calling NetworkModule.trenesApi,
 * which has Retrofit create an implementation of the interface. The instance path through get()
 * and the static provideInstance path run the same steps. The Provider is read on every call.
 */
package com.ixnoren.trenesenvivo.di.modules;

import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_TrenesApiFactory implements Factory<TrenesApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_TrenesApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrenesApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static TrenesApi provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyTrenesApi(module, retrofitProvider.get());
  }

  public static NetworkModule_TrenesApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_TrenesApiFactory(module, retrofitProvider);
  }

  public static TrenesApi proxyTrenesApi(NetworkModule instance, Retrofit retrofit) {
    // A null implementation stops here with NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.trenesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
