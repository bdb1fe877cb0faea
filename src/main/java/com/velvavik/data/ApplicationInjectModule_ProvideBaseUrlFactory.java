/*
 * Provides the String returned by ApplicationInjectModule.provideBaseUrl. get() calls that method
 * on every request. The factory needs no inputs, so a single instance is shared, created the first
 * time its holder class is used.
 */
package com.velvavik.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("deprecation")
public final class ApplicationInjectModule_ProvideBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideBaseUrl();
  }

  public static ApplicationInjectModule_ProvideBaseUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideBaseUrl() {
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideBaseUrl());
  }

  private static final class InstanceHolder {
    private static final ApplicationInjectModule_ProvideBaseUrlFactory INSTANCE = new ApplicationInjectModule_ProvideBaseUrlFactory();
  }
}
