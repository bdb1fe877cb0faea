/*
 * Wraps KeyModule.provide as a Factory that returns the AppCardViewModel key string, sharing one
 * instance of itself.
 */
package com.velvavik.bybeyond.main.appcard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AppCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads on first use, so the single instance is created only when create is
    // first called.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provided value is null; the constant string here
    // passes.
    return Preconditions.checkNotNullFromProvides(AppCardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AppCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
