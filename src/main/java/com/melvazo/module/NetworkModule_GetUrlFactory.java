/*
 * Supplies the module's base URL string to Dagger. Both get() and the static provideInstance go
 * through proxyGetUrl, which calls NetworkModule.getUrl and rejects a null result.
 */
package com.melvazo.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the @Named("url") base URL. Unscoped, so each get() asks the module again.
 */
public final class NetworkModule_GetUrlFactory implements Factory<String> {
    private final NetworkModule module;

    public NetworkModule_GetUrlFactory(NetworkModule module) {
        this.module = module;
    }

    public String get() {
        return provideInstance(this.module);
    }

    public static String provideInstance(NetworkModule module) {
        return proxyGetUrl(module);
    }

    public static NetworkModule_GetUrlFactory create(NetworkModule module) {
        return new NetworkModule_GetUrlFactory(module);
    }

    public static String proxyGetUrl(NetworkModule instance) {
        // checkNotNull throws a NullPointerException with this message when getUrl returns null,
        // so injection fails at once instead of passing null on.
        return Preconditions.checkNotNull(instance.getUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
