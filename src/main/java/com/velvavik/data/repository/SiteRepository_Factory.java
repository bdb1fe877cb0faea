/*
 * Supplies SiteRepository instances to Dagger from two providers, a NonAuthApiService and an
 * AuthApiService, so each repository receives both services. create() binds the two providers
 * once. get() resolves them in order and passes them to newInstance(), which calls the
 * constructor.
 */
package com.velvavik.data.repository;

import com.velvavik.data.api.AuthApiService;
import com.velvavik.data.api.NonAuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SiteRepository_Factory implements Factory<SiteRepository> {
  private final Provider<NonAuthApiService> nonAuthApiServiceProvider;

  private final Provider<AuthApiService> authApiServiceProvider;

  public SiteRepository_Factory(Provider<NonAuthApiService> nonAuthApiServiceProvider,
      Provider<AuthApiService> authApiServiceProvider) {
    this.nonAuthApiServiceProvider = nonAuthApiServiceProvider;
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public SiteRepository get() {
    // The two arguments have different types, so swapping them fails to compile. Each call reads
    // both providers again and keeps no repository.
    return newInstance(nonAuthApiServiceProvider.get(), authApiServiceProvider.get());
  }

  public static SiteRepository_Factory create(
      Provider<NonAuthApiService> nonAuthApiServiceProvider,
      Provider<AuthApiService> authApiServiceProvider) {
    return new SiteRepository_Factory(nonAuthApiServiceProvider, authApiServiceProvider);
  }

  public static SiteRepository newInstance(NonAuthApiService nonAuthApiService,
      AuthApiService authApiService) {
    return new SiteRepository(nonAuthApiService, authApiService);
  }
}
