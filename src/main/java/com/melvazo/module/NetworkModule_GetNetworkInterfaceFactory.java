/*
 * Creates the NetworkInterface by taking a Retrofit from its provider and passing it to the
 * module's getNetworkInterface, which calls Retrofit.create. The factory keeps no instance, so
 * each get() requests a Retrofit again and creates a new interface from it.
 */
package com.melvazo.module;

import com.melvazo.api.NetworkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_GetNetworkInterfaceFactory
    implements Factory<NetworkInterface> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_GetNetworkInterfaceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkInterface get() {
    return provideInstance(module, retrofitProvider);
  }

  public static NetworkInterface provideInstance(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is pulled from the provider only when an interface is requested, not when the
    // factory is created.
    return proxyGetNetworkInterface(module, retrofitProvider.get());
  }

  public static NetworkModule_GetNetworkInterfaceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_GetNetworkInterfaceFactory(module, retrofitProvider);
  }

  public static NetworkInterface proxyGetNetworkInterface(
      NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.getNetworkInterface(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
