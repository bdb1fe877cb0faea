/*
 * Exposes UserProvider.INSTANCE.provideUserProvider() to Dagger through a factory that has no
 * inputs and no state.
 */
package com.velvavik.data.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProvider_ProvideUserProviderFactory implements Factory<UserProvider> {
  @Override
  public UserProvider get() {
    return provideUserProvider();
  }

  public static UserProvider_ProvideUserProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserProvider provideUserProvider() {
    // A null from provideUserProvider() makes checkNotNullFromProvides throw a
    // NullPointerException here, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(UserProvider.INSTANCE.provideUserProvider());
  }

  private static final class InstanceHolder {
    private static final UserProvider_ProvideUserProviderFactory INSTANCE = new UserProvider_ProvideUserProviderFactory();
  }
}
