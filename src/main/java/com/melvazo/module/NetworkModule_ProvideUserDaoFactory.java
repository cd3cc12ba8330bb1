/*
 * Dagger factory that supplies a CyvazoDbDao. Its get() first asks the database provider for a
 * CyvazoDatabase, then passes it to NetworkModule.provideUserDao. The database is requested again
 * on every get(), so whether callers share one database depends on how that provider is scoped. A
 * null DAO from the module fails the not-null check with a NullPointerException.
 */
package com.melvazo.module;

import com.dorraro.CyvazoDatabase;
import com.dorraro.CyvazoDbDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideUserDaoFactory implements Factory<CyvazoDbDao> {
    private final NetworkModule module;
    private final Provider<CyvazoDatabase> myDatabaseProvider;

    public NetworkModule_ProvideUserDaoFactory(NetworkModule module, Provider<CyvazoDatabase> myDatabaseProvider) {
        this.module = module;
        this.myDatabaseProvider = myDatabaseProvider;
    }

    public CyvazoDbDao get() {
        return provideInstance(this.module, this.myDatabaseProvider);
    }

    public static CyvazoDbDao provideInstance(NetworkModule module, Provider<CyvazoDatabase> myDatabaseProvider) {
        return proxyProvideUserDao(module, myDatabaseProvider.get());
    }

    public static NetworkModule_ProvideUserDaoFactory create(NetworkModule module, Provider<CyvazoDatabase> myDatabaseProvider) {
        return new NetworkModule_ProvideUserDaoFactory(module, myDatabaseProvider);
    }

    public static CyvazoDbDao proxyProvideUserDao(NetworkModule instance, CyvazoDatabase myDatabase) {
        return Preconditions.checkNotNull(instance.provideUserDao(myDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
