/*
 * Builds the Glide RequestManager by taking a Context from its Provider and passing it to
 * GlideModule.glide. get() runs this with the stored module and provider. The static create,
 * provideInstance and proxyGlide methods run the same steps without an instance, with proxyGlide
 * making the final module call. The Provider is asked anew on each call, so any reuse of the
 * Context depends on the Provider supplied.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_GlideFactory implements Factory<RequestManager> {
  private final GlideModule module;

  private final Provider<Context> contextProvider;

  public GlideModule_GlideFactory(GlideModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestManager get() {
    return provideInstance(module, contextProvider);
  }

  public static RequestManager provideInstance(GlideModule module,
      Provider<Context> contextProvider) {
    return proxyGlide(module, contextProvider.get());
  }

  public static GlideModule_GlideFactory create(GlideModule module,
      Provider<Context> contextProvider) {
    return new GlideModule_GlideFactory(module, contextProvider);
  }

  public static RequestManager proxyGlide(GlideModule instance, Context context) {
    // A null from glide throws NullPointerException with this message rather than being passed on.
    return Preconditions.checkNotNull(instance.glide(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
