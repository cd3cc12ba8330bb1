/*
 * Supplies the CyvazoPresenter binding. The module's provideMovieListingPresenter does the
 * construction, and the factory's only other input is the interactor provider. The factory caches
 * nothing, and the module calls new on each request, so separate get() calls return separate
 * presenters.
 */
package com.melvazo.module;

import com.melvazo.core.CyvazoInteractor;
import com.melvazo.core.CyvazoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a CyvazoPresenterImpl over an interactor taken from its provider. The field name
 * differs from the module parameter, but both hold the same CyvazoInteractor.
 */
public final class NetworkModule_ProvideMovieListingPresenterFactory
    implements Factory<CyvazoPresenter> {
  private final NetworkModule module;
  private final Provider<CyvazoInteractor> moviesListingInteractorProvider;

  public NetworkModule_ProvideMovieListingPresenterFactory(
      NetworkModule module,
      Provider<CyvazoInteractor> moviesListingInteractorProvider) {
    this.module = module;
    this.moviesListingInteractorProvider = moviesListingInteractorProvider;
  }

  @Override
  public CyvazoPresenter get() {
    return provideInstance(module, moviesListingInteractorProvider);
  }

  public static CyvazoPresenter provideInstance(
      NetworkModule module,
      Provider<CyvazoInteractor> moviesListingInteractorProvider) {
    // The interactor is resolved first and then passed to the module, so an exception from the
    // interactor provider stops the presenter from being built.
    return proxyProvideMovieListingPresenter(module, moviesListingInteractorProvider.get());
  }

  public static NetworkModule_ProvideMovieListingPresenterFactory create(
      NetworkModule module,
      Provider<CyvazoInteractor> moviesListingInteractorProvider) {
    return new NetworkModule_ProvideMovieListingPresenterFactory(
        module, moviesListingInteractorProvider);
  }

  public static CyvazoPresenter proxyProvideMovieListingPresenter(
      NetworkModule instance, CyvazoInteractor cyvazoInteractor) {
    // A new expression never yields null, so this check passes whenever the module method returns
    // normally.
    return Preconditions.checkNotNull(
        instance.provideMovieListingPresenter(cyvazoInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
