/*
 * Dagger factory for the single string KeyModule contributes. get() and provide() call
 * KeyModule.provide() on every request, and create() hands out one shared factory.
 */
package com.velvavik.bybeyond.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so create() always returns the one holder-backed instance.
 */
public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null returned by KeyModule.provide() throws here instead of adding a null to the set.
    return Preconditions.checkNotNullFromProvides(MainViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class initializes INSTANCE lazily on the first create(), and the JVM's
   * class-initialization rules guarantee a single instance.
   */
  private static final class InstanceHolder {
    private static final MainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
