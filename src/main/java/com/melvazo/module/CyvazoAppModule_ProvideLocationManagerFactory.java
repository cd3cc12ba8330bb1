/*
 * Provides the system LocationManager: a Context from its provider goes to the module's
 * provideLocationManager, which looks up LOCATION_SERVICE and casts the result.
 */
package com.melvazo.module;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CyvazoAppModule_ProvideLocationManagerFactory
    implements Factory<LocationManager> {
  private final CyvazoAppModule module;
  private final Provider<Context> appContextProvider;

  public CyvazoAppModule_ProvideLocationManagerFactory(
      CyvazoAppModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LocationManager get() {
    return provideInstance(module, appContextProvider);
  }

  public static LocationManager provideInstance(
      CyvazoAppModule module, Provider<Context> appContextProvider) {
    // The Context is fetched from the provider on every call, before the module method runs.
    return proxyProvideLocationManager(module, appContextProvider.get());
  }

  public static CyvazoAppModule_ProvideLocationManagerFactory create(
      CyvazoAppModule module, Provider<Context> appContextProvider) {
    return new CyvazoAppModule_ProvideLocationManagerFactory(module, appContextProvider);
  }

  public static LocationManager proxyProvideLocationManager(
      CyvazoAppModule instance, Context appContext) {
    // getSystemService can return null for an unavailable service; in that case checkNotNull
    // throws with this message rather than injecting null.
    return Preconditions.checkNotNull(
        instance.provideLocationManager(appContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
