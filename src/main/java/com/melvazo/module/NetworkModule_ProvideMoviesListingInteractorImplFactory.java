/*
 * Supplies the CyvazoInteractor binding by gathering the REST interface and the Room DAO and
 * passing them to the module's provideMoviesListingInteractorImpl. No instance is kept, so each
 * get() produces a new CyvazoInteractorImpl.
 */
package com.melvazo.module;

import com.dorraro.CyvazoDbDao;
import com.melvazo.api.NetworkInterface;
import com.melvazo.core.CyvazoInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Combines the NetworkInterface and the DAO into a CyvazoInteractorImpl. Both come from their
 * providers when get() runs.
 */
public final class NetworkModule_ProvideMoviesListingInteractorImplFactory
    implements Factory<CyvazoInteractor> {
  private final NetworkModule module;
  private final Provider<NetworkInterface> networkInterfaceProvider;
  private final Provider<CyvazoDbDao> cyvazoDbDaoProvider;

  public NetworkModule_ProvideMoviesListingInteractorImplFactory(
      NetworkModule module,
      Provider<NetworkInterface> networkInterfaceProvider,
      Provider<CyvazoDbDao> cyvazoDbDaoProvider) {
    this.module = module;
    this.networkInterfaceProvider = networkInterfaceProvider;
    this.cyvazoDbDaoProvider = cyvazoDbDaoProvider;
  }

  @Override
  public CyvazoInteractor get() {
    return provideInstance(module, networkInterfaceProvider, cyvazoDbDaoProvider);
  }

  public static CyvazoInteractor provideInstance(
      NetworkModule module,
      Provider<NetworkInterface> networkInterfaceProvider,
      Provider<CyvazoDbDao> cyvazoDbDaoProvider) {
    // Java evaluates arguments left to right, so the NetworkInterface provider runs before the DAO
    // provider; if the first throws, the DAO provider is not called on that request.
    return proxyProvideMoviesListingInteractorImpl(
        module, networkInterfaceProvider.get(), cyvazoDbDaoProvider.get());
  }

  public static NetworkModule_ProvideMoviesListingInteractorImplFactory create(
      NetworkModule module,
      Provider<NetworkInterface> networkInterfaceProvider,
      Provider<CyvazoDbDao> cyvazoDbDaoProvider) {
    return new NetworkModule_ProvideMoviesListingInteractorImplFactory(
        module, networkInterfaceProvider, cyvazoDbDaoProvider);
  }

  public static CyvazoInteractor proxyProvideMoviesListingInteractorImpl(
      NetworkModule instance,
      NetworkInterface networkInterface,
      CyvazoDbDao cyvazoDbDao) {
    // The module returns a newly constructed CyvazoInteractorImpl, which is never null, so this
    // check passes whenever the module method returns normally.
    return Preconditions.checkNotNull(
        instance.provideMoviesListingInteractorImpl(networkInterface, cyvazoDbDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
