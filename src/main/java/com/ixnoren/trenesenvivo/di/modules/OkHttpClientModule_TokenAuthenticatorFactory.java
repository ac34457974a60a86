/*
 * Builds the TokenAuthenticator by taking a Context from its Provider and passing it to
 * OkHttpClientModule.tokenAuthenticator. That method creates a new authenticator each time, so
 * every get() returns a fresh instance. The static methods run the same steps without an instance.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import com.ixnoren.trenesenvivo.utils.TokenAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpClientModule_TokenAuthenticatorFactory implements Factory<TokenAuthenticator> {
  private final OkHttpClientModule module;

  /**
   * Provider of the Context handed to the authenticator's constructor.
   */
  private final Provider<Context> contextProvider;

  public OkHttpClientModule_TokenAuthenticatorFactory(OkHttpClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenAuthenticator get() {
    return provideInstance(module, contextProvider);
  }

  public static TokenAuthenticator provideInstance(OkHttpClientModule module,
      Provider<Context> contextProvider) {
    return proxyTokenAuthenticator(module, contextProvider.get());
  }

  public static OkHttpClientModule_TokenAuthenticatorFactory create(OkHttpClientModule module,
      Provider<Context> contextProvider) {
    return new OkHttpClientModule_TokenAuthenticatorFactory(module, contextProvider);
  }

  public static TokenAuthenticator proxyTokenAuthenticator(OkHttpClientModule instance,
      Context context) {
    // A null authenticator throws NullPointerException with this message instead of reaching the
    // client builder.
    return Preconditions.checkNotNull(instance.tokenAuthenticator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
