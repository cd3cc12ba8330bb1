/*
 * Builds the RequestInterceptor from the SharedPreferences binding. get() pulls the preferences
 * from its provider, hands them to the module's getRequestInterceptor, then checks that the result
 * is not null. The factory stores only the module and the provider, so no interceptor is kept
 * between calls.
 */
package com.melvazo.module;

import android.content.SharedPreferences;

import com.melvazo.api.RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetRequestInterceptorFactory
    implements Factory<RequestInterceptor> {
  private final NetworkModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public NetworkModule_GetRequestInterceptorFactory(
      NetworkModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RequestInterceptor get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static RequestInterceptor provideInstance(
      NetworkModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // The preferences come from the provider when get() runs, so this factory can be created
    // before the SharedPreferences binding has been resolved.
    return proxyGetRequestInterceptor(module, sharedPreferencesProvider.get());
  }

  public static NetworkModule_GetRequestInterceptorFactory create(
      NetworkModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new NetworkModule_GetRequestInterceptorFactory(module, sharedPreferencesProvider);
  }

  public static RequestInterceptor proxyGetRequestInterceptor(
      NetworkModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.getRequestInterceptor(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
