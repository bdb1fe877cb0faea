/*
 * Exposes KeyModule.provide as a Dagger Factory for the FindPwViewModel key string. The null check
 * in provide runs on every get, and create returns a single lazily built instance.
 */
package com.velvavik.bybeyond.member.findpw;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindPwViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FindPwViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws rather than returning null, so a null key cannot reach the key set.
    return Preconditions.checkNotNullFromProvides(FindPwViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FindPwViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FindPwViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
