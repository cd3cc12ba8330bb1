/*
 * Provides the application Context by fetching a Controller from its provider and passing it to
 * the module's getAppliCationContextReference. Nothing is cached here: every get() asks the
 * Controller provider again and calls the module method again.
 */
package com.melvazo.module;

import android.content.Context;

import com.calrinia.Controller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CyvazoAppModule_GetAppliCationContextReferenceFactory
    implements Factory<Context> {
  private final CyvazoAppModule module;
  private final Provider<Controller> controllerProvider;

  public CyvazoAppModule_GetAppliCationContextReferenceFactory(
      CyvazoAppModule module, Provider<Controller> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, controllerProvider);
  }

  public static Context provideInstance(
      CyvazoAppModule module, Provider<Controller> controllerProvider) {
    // The Controller is taken from the provider only when get() runs, so create needs just the
    // provider object, not a resolved Controller.
    return proxyGetAppliCationContextReference(module, controllerProvider.get());
  }

  public static CyvazoAppModule_GetAppliCationContextReferenceFactory create(
      CyvazoAppModule module, Provider<Controller> controllerProvider) {
    return new CyvazoAppModule_GetAppliCationContextReferenceFactory(
        module, controllerProvider);
  }

  public static Context proxyGetAppliCationContextReference(
      CyvazoAppModule instance, Controller controller) {
    return Preconditions.checkNotNull(
        instance.getAppliCationContextReference(controller),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
