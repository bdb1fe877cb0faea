/*
 * Exposes GlobalEventProvider.INSTANCE.provideGlobalEventProvider() to Dagger through a factory
 * that has no inputs and no state, with a null check on the result.
 */
package com.velvavik.data.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalEventProvider_ProvideGlobalEventProviderFactory implements Factory<GlobalEventProvider> {
  @Override
  public GlobalEventProvider get() {
    return provideGlobalEventProvider();
  }

  public static GlobalEventProvider_ProvideGlobalEventProviderFactory create() {
    // Every create() call returns the same factory, which the nested holder builds the first time
    // it is touched; the JVM's class initialization runs that construction once, even across
    // threads.
    return InstanceHolder.INSTANCE;
  }

  public static GlobalEventProvider provideGlobalEventProvider() {
    return Preconditions.checkNotNullFromProvides(GlobalEventProvider.INSTANCE.provideGlobalEventProvider());
  }

  private static final class InstanceHolder {
    private static final GlobalEventProvider_ProvideGlobalEventProviderFactory INSTANCE = new GlobalEventProvider_ProvideGlobalEventProviderFactory();
  }
}
