/*
 * Provides Picasso by passing a Context from its provider to the module's getPicasso. Because
 * getPicasso also assigns the static imageCache, each get() here replaces that cache reference as
 * a side effect.
 */
package com.melvazo.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CyvazoAppModule_GetPicassoFactory implements Factory<Picasso> {
  private final CyvazoAppModule module;
  private final Provider<Context> appContextProvider;

  public CyvazoAppModule_GetPicassoFactory(
      CyvazoAppModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Picasso get() {
    return provideInstance(module, appContextProvider);
  }

  public static Picasso provideInstance(
      CyvazoAppModule module, Provider<Context> appContextProvider) {
    // The Context is requested from its provider on every call, before the module method runs.
    return proxyGetPicasso(module, appContextProvider.get());
  }

  public static CyvazoAppModule_GetPicassoFactory create(
      CyvazoAppModule module, Provider<Context> appContextProvider) {
    return new CyvazoAppModule_GetPicassoFactory(module, appContextProvider);
  }

  public static Picasso proxyGetPicasso(CyvazoAppModule instance, Context applicationContext) {
    return Preconditions.checkNotNull(
        instance.getPicasso(applicationContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
