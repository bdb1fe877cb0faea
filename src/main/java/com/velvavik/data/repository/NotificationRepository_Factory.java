/*
 * Supplies NotificationRepository instances to Dagger, each wrapping one AuthApiService. create()
 * binds the service provider once, get() builds a repository on demand, and newInstance() accepts
 * the service directly.
 */
package com.velvavik.data.repository;

import com.velvavik.data.api.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public NotificationRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public NotificationRepository get() {
    // Each call reads the provider again and builds a new repository.
    return newInstance(authApiServiceProvider.get());
  }

  public static NotificationRepository_Factory create(
      Provider<AuthApiService> authApiServiceProvider) {
    return new NotificationRepository_Factory(authApiServiceProvider);
  }

  public static NotificationRepository newInstance(AuthApiService authApiService) {
    return new NotificationRepository(authApiService);
  }
}
