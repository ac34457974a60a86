/*
 * Supplies the Context that ActivityModule.context() returns. Each get() calls the module again
 * with no caching, and throws NullPointerException if the module returns null. create builds the
 * factory, and the static methods give the value without needing an instance.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ActivityModule module) {
    return proxyContext(module);
  }

  public static ActivityModule_ContextFactory create(ActivityModule module) {
    return new ActivityModule_ContextFactory(module);
  }

  public static Context proxyContext(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.context(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
