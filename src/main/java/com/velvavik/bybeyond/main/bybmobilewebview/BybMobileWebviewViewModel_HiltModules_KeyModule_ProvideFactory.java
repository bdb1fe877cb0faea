/*
 * Wraps KeyModule.provide as a Dagger Factory for the view-model key string. Both get and the
 * static provide return that string after a null check, and create returns one lazily built shared
 * instance.
 */
package com.velvavik.bybeyond.main.bybmobilewebview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BybMobileWebviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BybMobileWebviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null cannot be
    // placed in the key set.
    return Preconditions.checkNotNullFromProvides(BybMobileWebviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BybMobileWebviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BybMobileWebviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
