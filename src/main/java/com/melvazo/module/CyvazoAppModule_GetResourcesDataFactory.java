/*
 * Returns the module's Resources, which getResourcesData reads from the module's own controller
 * field; no Controller provider is involved, so the Resources always follow the Controller given
 * to the module constructor.
 */
package com.melvazo.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CyvazoAppModule_GetResourcesDataFactory implements Factory<Resources> {
  private final CyvazoAppModule module;

  public CyvazoAppModule_GetResourcesDataFactory(CyvazoAppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideInstance(module);
  }

  public static Resources provideInstance(CyvazoAppModule module) {
    return proxyGetResourcesData(module);
  }

  public static CyvazoAppModule_GetResourcesDataFactory create(CyvazoAppModule module) {
    return new CyvazoAppModule_GetResourcesDataFactory(module);
  }

  public static Resources proxyGetResourcesData(CyvazoAppModule instance) {
    // Throws a NullPointerException with this message if the Resources are null.
    return Preconditions.checkNotNull(
        instance.getResourcesData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
