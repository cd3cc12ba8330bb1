/*
 * Returns the Controller that the module got at construction, with a not-null check; since the
 * value lives in the module's field, this factory needs no other provider.
 */
package com.melvazo.module;

import com.calrinia.Controller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CyvazoAppModule_GetControllerReferenceFactory
    implements Factory<Controller> {
  private final CyvazoAppModule module;

  public CyvazoAppModule_GetControllerReferenceFactory(CyvazoAppModule module) {
    this.module = module;
  }

  @Override
  public Controller get() {
    return provideInstance(module);
  }

  public static Controller provideInstance(CyvazoAppModule module) {
    return proxyGetControllerReference(module);
  }

  public static CyvazoAppModule_GetControllerReferenceFactory create(
      CyvazoAppModule module) {
    return new CyvazoAppModule_GetControllerReferenceFactory(module);
  }

  public static Controller proxyGetControllerReference(CyvazoAppModule instance) {
    // A module built with a null Controller fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.getControllerReference(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
