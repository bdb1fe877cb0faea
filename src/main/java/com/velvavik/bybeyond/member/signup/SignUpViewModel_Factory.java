/*
 * Builds SignUpViewModel instances for the dependency graph. create() only stores the
 * AuthRepository and ResourceProvider providers, and nothing is resolved then. Each get() pulls
 * one value from each provider and passes them to newInstance(), which calls the constructor
 * directly.
 */
package com.velvavik.bybeyond.member.signup;

import com.velvavik.bybeyond.util.ResourceProvider;
import com.velvavik.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public SignUpViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Providers are queried on every call, so each get() returns a new view model even when the
    // dependencies behind it are shared.
    return newInstance(authRepositoryProvider.get(), resourceProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new SignUpViewModel_Factory(authRepositoryProvider, resourceProvider);
  }

  public static SignUpViewModel newInstance(AuthRepository authRepository,
      ResourceProvider resourceProvider) {
    return new SignUpViewModel(authRepository, resourceProvider);
  }
}
