/*
 * Supplies AuthRepository instances to Dagger from two providers, a NonAuthApiService and an
 * AuthManager. create() binds both providers once. get() resolves them and passes them to
 * newInstance(), which calls the AuthRepository constructor and can also be used directly.
 */
package com.velvavik.data.repository;

import com.velvavik.data.AuthManager;
import com.velvavik.data.api.NonAuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<NonAuthApiService> nonAuthApiServiceProvider;

  private final Provider<AuthManager> authManagerProvider;

  public AuthRepository_Factory(Provider<NonAuthApiService> nonAuthApiServiceProvider,
      Provider<AuthManager> authManagerProvider) {
    this.nonAuthApiServiceProvider = nonAuthApiServiceProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public AuthRepository get() {
    // The service is resolved before the manager. If authManagerProvider is an
    // AuthManager_Factory, each call here also constructs a new AuthManager.
    return newInstance(nonAuthApiServiceProvider.get(), authManagerProvider.get());
  }

  public static AuthRepository_Factory create(
      Provider<NonAuthApiService> nonAuthApiServiceProvider,
      Provider<AuthManager> authManagerProvider) {
    return new AuthRepository_Factory(nonAuthApiServiceProvider, authManagerProvider);
  }

  public static AuthRepository newInstance(NonAuthApiService nonAuthApiService,
      AuthManager authManager) {
    return new AuthRepository(nonAuthApiService, authManager);
  }
}
