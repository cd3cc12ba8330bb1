/*
 * Dagger factory that makes a RequestInterceptor from a Provider of SharedPreferences, asking the
 * provider again on each call to get().
 */
package com.melvazo.api;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestInterceptor_Factory implements Factory<RequestInterceptor> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RequestInterceptor_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RequestInterceptor get() {
    // Each call creates a new interceptor instead of caching one.
    return provideInstance(sharedPreferencesProvider);
  }

  public static RequestInterceptor provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RequestInterceptor(sharedPreferencesProvider.get());
  }

  public static RequestInterceptor_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RequestInterceptor_Factory(sharedPreferencesProvider);
  }

  /**
   * Builds an interceptor directly from preferences the caller already holds, with no provider
   * involved.
   */
  public static RequestInterceptor newRequestInterceptor(SharedPreferences sharedPreferences) {
    return new RequestInterceptor(sharedPreferences);
  }
}
