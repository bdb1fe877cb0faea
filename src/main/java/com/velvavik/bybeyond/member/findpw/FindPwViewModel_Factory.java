/*
 * Builds FindPwViewModel objects for Dagger from providers of AuthRepository and ResourceProvider.
 * The factory stores the providers unresolved. Each get call resolves both, repository first, and
 * hands them to newInstance, so a new view model results every time. Sharing of the dependencies
 * is left to the providers.
 */
package com.velvavik.bybeyond.member.findpw;

import com.velvavik.bybeyond.util.ResourceProvider;
import com.velvavik.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * create makes a new factory per call, because each instance holds its own providers instead of a
 * shared one.
 */
public final class FindPwViewModel_Factory implements Factory<FindPwViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public FindPwViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public FindPwViewModel get() {
    return newInstance(authRepositoryProvider.get(), resourceProvider.get());
  }

  public static FindPwViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new FindPwViewModel_Factory(authRepositoryProvider, resourceProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, bypassing the
   * providers.
   */
  public static FindPwViewModel newInstance(AuthRepository authRepository,
      ResourceProvider resourceProvider) {
    return new FindPwViewModel(authRepository, resourceProvider);
  }
}
