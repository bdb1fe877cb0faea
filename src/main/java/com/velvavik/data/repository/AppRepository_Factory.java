/*
 * Supplies AppRepository instances to Dagger, each built around one NonAuthApiService. create()
 * binds the service provider once, get() builds a repository on demand, and newInstance() takes
 * the service directly.
 */
package com.velvavik.data.repository;

import com.velvavik.data.api.NonAuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private final Provider<NonAuthApiService> nonAuthApiServiceProvider;

  public AppRepository_Factory(Provider<NonAuthApiService> nonAuthApiServiceProvider) {
    this.nonAuthApiServiceProvider = nonAuthApiServiceProvider;
  }

  @Override
  public AppRepository get() {
    // The service is fetched again on every call, and no repository is kept between calls.
    return newInstance(nonAuthApiServiceProvider.get());
  }

  public static AppRepository_Factory create(
      Provider<NonAuthApiService> nonAuthApiServiceProvider) {
    return new AppRepository_Factory(nonAuthApiServiceProvider);
  }

  public static AppRepository newInstance(NonAuthApiService nonAuthApiService) {
    return new AppRepository(nonAuthApiService);
  }
}
