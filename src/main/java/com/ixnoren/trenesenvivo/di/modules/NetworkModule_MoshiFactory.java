/*
 * Returns the Moshi built by NetworkModule.moshi. That method needs no dependencies, so the module
 * is the only state kept here.
 */
package com.ixnoren.trenesenvivo.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_MoshiFactory implements Factory<Moshi> {
  private final NetworkModule module;

  public NetworkModule_MoshiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideInstance(module);
  }

  public static Moshi provideInstance(NetworkModule module) {
    return proxyMoshi(module);
  }

  public static NetworkModule_MoshiFactory create(NetworkModule module) {
    return new NetworkModule_MoshiFactory(module);
  }

  public static Moshi proxyMoshi(NetworkModule instance) {
    // A null Moshi from the module fails here with NullPointerException instead of later during
    // JSON conversion.
    return Preconditions.checkNotNull(instance.moshi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
