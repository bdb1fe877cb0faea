/*
 * Exposes KeyModule.provide as a stateless Dagger factory. create returns one shared instance, and
 * get or provide return the subscription view-model key string after checkNotNullFromProvides
 * rejects a null.
 */
package com.velvavik.bybeyond.bybpass;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BybPassSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BybPassSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BybPassSubscriptionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder-class idiom: INSTANCE is built on the first call to create, with thread safety coming
   * from class initialization.
   */
  private static final class InstanceHolder {
    private static final BybPassSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BybPassSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
