/*
 * Exposes KeyModule.provide as a Dagger Factory for the FindIdViewModel key string. The null check
 * in provide runs on every get, and create returns a single lazily built instance.
 */
package com.velvavik.bybeyond.member.findid;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindIdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FindIdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws rather than returning null, so a null key cannot be placed in the key set.
    return Preconditions.checkNotNullFromProvides(FindIdViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FindIdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FindIdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
