/*
 * Builds the OkHttpClient for Dagger. get() pulls a RequestInterceptor from its provider and hands
 * it to NetworkModule.provideOkHttpClient, which must not return null. The static create and proxy
 * methods let the component wire the factory and call the module method directly.
 */
package com.melvazo.module;

import com.melvazo.api.RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the OkHttpClient. The component wraps it in DoubleCheck, so one client is
 * built and shared.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    /**
     * Held as a Provider, so the interceptor is fetched on each get() rather than when the factory
     * is built.
     */
    private final Provider<RequestInterceptor> requestInterceptorProvider;

    public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider<RequestInterceptor> requestInterceptorProvider) {
        this.module = module;
        this.requestInterceptorProvider = requestInterceptorProvider;
    }

    public OkHttpClient get() {
        return provideInstance(this.module, this.requestInterceptorProvider);
    }

    public static OkHttpClient provideInstance(NetworkModule module, Provider<RequestInterceptor> requestInterceptorProvider) {
        return proxyProvideOkHttpClient(module, requestInterceptorProvider.get());
    }

    public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module, Provider<RequestInterceptor> requestInterceptorProvider) {
        return new NetworkModule_ProvideOkHttpClientFactory(module, requestInterceptorProvider);
    }

    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance, RequestInterceptor requestInterceptor) {
        // A null client from the module makes this throw with the given message.
        return Preconditions.checkNotNull(instance.provideOkHttpClient(requestInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
