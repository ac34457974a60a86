/*
 * Returns the FirebaseAuth from ServicesModule.firebaseAuth, which needs no inputs and reads
 * FirebaseAuth.getInstance. Only the module is stored, and each get() calls it again.
 */
package com.ixnoren.trenesenvivo.di.modules;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_FirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final ServicesModule module;

  public ServicesModule_FirebaseAuthFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return provideInstance(module);
  }

  public static FirebaseAuth provideInstance(ServicesModule module) {
    return proxyFirebaseAuth(module);
  }

  public static ServicesModule_FirebaseAuthFactory create(ServicesModule module) {
    return new ServicesModule_FirebaseAuthFactory(module);
  }

  public static FirebaseAuth proxyFirebaseAuth(ServicesModule instance) {
    // A null FirebaseAuth raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.firebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
