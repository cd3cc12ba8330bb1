/*
 * Hands out a CallbackManager by calling the module's callbackManager; it keeps no instance
 * itself, so every get() calls the module method again.
 */
package com.melvazo.module;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CyvazoAppModule_CallbackManagerFactory
    implements Factory<CallbackManager> {
  private final CyvazoAppModule module;

  public CyvazoAppModule_CallbackManagerFactory(CyvazoAppModule module) {
    this.module = module;
  }

  @Override
  public CallbackManager get() {
    return provideInstance(module);
  }

  public static CallbackManager provideInstance(CyvazoAppModule module) {
    return proxyCallbackManager(module);
  }

  public static CyvazoAppModule_CallbackManagerFactory create(CyvazoAppModule module) {
    return new CyvazoAppModule_CallbackManagerFactory(module);
  }

  public static CallbackManager proxyCallbackManager(CyvazoAppModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.callbackManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
