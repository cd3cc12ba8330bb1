/*
 * Provides the private SharedPreferences by taking a Controller from its provider and handing it
 * to the module's getSharedPreferenceReference. The editor binding opens the same file name, so
 * reads through this object see writes made through that editor once they are applied.
 */
package com.melvazo.module;

import android.content.SharedPreferences;

import com.calrinia.Controller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CyvazoAppModule_GetSharedPreferenceReferenceFactory
    implements Factory<SharedPreferences> {
  private final CyvazoAppModule module;
  private final Provider<Controller> controllerProvider;

  public CyvazoAppModule_GetSharedPreferenceReferenceFactory(
      CyvazoAppModule module, Provider<Controller> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, controllerProvider);
  }

  public static SharedPreferences provideInstance(
      CyvazoAppModule module, Provider<Controller> controllerProvider) {
    // The Controller is resolved on each get(), so building this factory does not yet require a
    // Controller.
    return proxyGetSharedPreferenceReference(module, controllerProvider.get());
  }

  public static CyvazoAppModule_GetSharedPreferenceReferenceFactory create(
      CyvazoAppModule module, Provider<Controller> controllerProvider) {
    return new CyvazoAppModule_GetSharedPreferenceReferenceFactory(
        module, controllerProvider);
  }

  public static SharedPreferences proxyGetSharedPreferenceReference(
      CyvazoAppModule instance, Controller controllerClassReference) {
    return Preconditions.checkNotNull(
        instance.getSharedPreferenceReference(controllerClassReference),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
