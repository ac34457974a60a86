/*
 * Builds the MoshiConverterFactory by taking a Moshi from its Provider and passing it to
 * NetworkModule.moshiConverterFactory. get() runs these steps with the module and provider stored
 * at construction. create and provideInstance offer the same path statically, and
 * proxyMoshiConverterFactory makes the module call. Each call asks the Provider again, so whether
 * the same Moshi is reused is up to that Provider.
 */
package com.ixnoren.trenesenvivo.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule_MoshiConverterFactoryFactory implements Factory<MoshiConverterFactory> {
  private final NetworkModule module;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_MoshiConverterFactoryFactory(NetworkModule module,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MoshiConverterFactory get() {
    return provideInstance(module, moshiProvider);
  }

  public static MoshiConverterFactory provideInstance(NetworkModule module,
      Provider<Moshi> moshiProvider) {
    return proxyMoshiConverterFactory(module, moshiProvider.get());
  }

  public static NetworkModule_MoshiConverterFactoryFactory create(NetworkModule module,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_MoshiConverterFactoryFactory(module, moshiProvider);
  }

  public static MoshiConverterFactory proxyMoshiConverterFactory(NetworkModule instance,
      Moshi moshi) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.moshiConverterFactory(moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
