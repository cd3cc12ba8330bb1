/*
 * Dagger factory that supplies a CyvazoDatabase by calling NetworkModule.provideMyDatabase each
 * time get() is invoked. get, provideInstance and proxyProvideMyDatabase form a chain that ends in
 * that call. A null result is rejected with a NullPointerException carrying the message shown,
 * because the module method is not marked nullable.
 */
package com.melvazo.module;

import com.dorraro.CyvazoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMyDatabaseFactory implements Factory<CyvazoDatabase> {
    private final NetworkModule module;

    public NetworkModule_ProvideMyDatabaseFactory(NetworkModule module) {
        this.module = module;
    }

    public CyvazoDatabase get() {
        return provideInstance(this.module);
    }

    public static CyvazoDatabase provideInstance(NetworkModule module) {
        return proxyProvideMyDatabase(module);
    }

    public static NetworkModule_ProvideMyDatabaseFactory create(NetworkModule module) {
        return new NetworkModule_ProvideMyDatabaseFactory(module);
    }

    public static CyvazoDatabase proxyProvideMyDatabase(NetworkModule instance) {
        return Preconditions.checkNotNull(instance.provideMyDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
