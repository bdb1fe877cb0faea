/*
 * Exposes AuthProvider.INSTANCE.provideAuthProvider() to Dagger through a factory that has no
 * inputs and no state.
 */
package com.velvavik.data.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthProvider_ProvideAuthProviderFactory implements Factory<AuthProvider> {
  @Override
  public AuthProvider get() {
    return provideAuthProvider();
  }

  public static AuthProvider_ProvideAuthProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthProvider provideAuthProvider() {
    // checkNotNullFromProvides throws a NullPointerException when the provides method returns
    // null, so a null never enters the graph.
    return Preconditions.checkNotNullFromProvides(AuthProvider.INSTANCE.provideAuthProvider());
  }

  private static final class InstanceHolder {
    private static final AuthProvider_ProvideAuthProviderFactory INSTANCE = new AuthProvider_ProvideAuthProviderFactory();
  }
}
