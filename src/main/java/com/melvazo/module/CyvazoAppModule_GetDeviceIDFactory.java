/*
 * Reads the device's ANDROID_ID through the static CyvazoAppModule.getDeviceID, so it holds only a
 * Context provider and no module.
 */
package com.melvazo.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CyvazoAppModule_GetDeviceIDFactory implements Factory<String> {
  private final Provider<Context> mContextProvider;

  public CyvazoAppModule_GetDeviceIDFactory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public String get() {
    return provideInstance(mContextProvider);
  }

  public static String provideInstance(Provider<Context> mContextProvider) {
    return proxyGetDeviceID(mContextProvider.get());
  }

  public static CyvazoAppModule_GetDeviceIDFactory create(Provider<Context> mContextProvider) {
    return new CyvazoAppModule_GetDeviceIDFactory(mContextProvider);
  }

  /**
   * If Settings.Secure returns null for ANDROID_ID, checkNotNull turns that into a
   * NullPointerException with the message below instead of handing null to the injection site.
   */
  public static String proxyGetDeviceID(Context context) {
    return Preconditions.checkNotNull(
        CyvazoAppModule.getDeviceID(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
