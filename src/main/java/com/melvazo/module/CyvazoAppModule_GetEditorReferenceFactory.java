/*
 * Provides a SharedPreferences.Editor by taking a Controller from its provider and asking the
 * module for an editor on its private preferences file. The factory holds no instance, so each
 * get() returns whatever the module method produces on that call.
 */
package com.melvazo.module;

import android.content.SharedPreferences;

import com.calrinia.Controller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CyvazoAppModule_GetEditorReferenceFactory
    implements Factory<SharedPreferences.Editor> {
  private final CyvazoAppModule module;
  private final Provider<Controller> controllerProvider;

  public CyvazoAppModule_GetEditorReferenceFactory(
      CyvazoAppModule module, Provider<Controller> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    return provideInstance(module, controllerProvider);
  }

  public static SharedPreferences.Editor provideInstance(
      CyvazoAppModule module, Provider<Controller> controllerProvider) {
    // The Controller is fetched when get() runs; the module's own controller field plays no part
    // on this path, only the provided one.
    return proxyGetEditorReference(module, controllerProvider.get());
  }

  public static CyvazoAppModule_GetEditorReferenceFactory create(
      CyvazoAppModule module, Provider<Controller> controllerProvider) {
    return new CyvazoAppModule_GetEditorReferenceFactory(module, controllerProvider);
  }

  public static SharedPreferences.Editor proxyGetEditorReference(
      CyvazoAppModule instance, Controller controllerClassReference) {
    return Preconditions.checkNotNull(
        instance.getEditorReference(controllerClassReference),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
