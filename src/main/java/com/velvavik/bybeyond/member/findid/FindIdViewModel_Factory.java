/*
 * Builds FindIdViewModel objects for Dagger from providers of AuthRepository and ResourceProvider.
 * The providers are stored, not resolved, when the factory is made. Each get call resolves both,
 * in constructor order, and passes them to newInstance, so every call yields a new view model.
 * Whether the dependencies themselves are shared is decided by the providers.
 */
package com.velvavik.bybeyond.member.findid;

import com.velvavik.bybeyond.util.ResourceProvider;
import com.velvavik.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * create makes a new factory per call instead of a shared holder instance, because each factory
 * carries its own providers.
 */
public final class FindIdViewModel_Factory implements Factory<FindIdViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public FindIdViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public FindIdViewModel get() {
    return newInstance(authRepositoryProvider.get(), resourceProvider.get());
  }

  public static FindIdViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new FindIdViewModel_Factory(authRepositoryProvider, resourceProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, bypassing the
   * providers.
   */
  public static FindIdViewModel newInstance(AuthRepository authRepository,
      ResourceProvider resourceProvider) {
    return new FindIdViewModel(authRepository, resourceProvider);
  }
}
