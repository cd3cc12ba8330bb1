/*
 * Dagger factory that builds a Retrofit instance and passes it to NetworkModule.retrofit along
 * with an OkHttpClient and a base URL string. On every get(), each of those two values is drawn
 * from its own provider, the client before the URL. A null Retrofit from the module is rejected by
 * the not-null check with a NullPointerException.
 */
package com.melvazo.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<String> urlProvider;

    public NetworkModule_RetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<String> urlProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.urlProvider = urlProvider;
    }

    public Retrofit get() {
        return provideInstance(this.module, this.okHttpClientProvider, this.urlProvider);
    }

    public static Retrofit provideInstance(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<String> urlProvider) {
        return proxyRetrofit(module, okHttpClientProvider.get(), urlProvider.get());
    }

    public static NetworkModule_RetrofitFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<String> urlProvider) {
        return new NetworkModule_RetrofitFactory(module, okHttpClientProvider, urlProvider);
    }

    /**
     * Static entry point that can be called directly with a client and URL already in hand,
     * skipping the providers, and it applies the same null check.
     */
    public static Retrofit proxyRetrofit(NetworkModule instance, OkHttpClient okHttpClient, String url) {
        return Preconditions.checkNotNull(instance.retrofit(okHttpClient, url), "Cannot return null from a non-@Nullable @Provides method");
    }
}
