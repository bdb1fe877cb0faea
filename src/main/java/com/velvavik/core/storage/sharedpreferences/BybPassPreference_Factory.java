/*
 * Yields BybPassPreference objects built from a Context drawn from the held provider. The provider
 * is only queried inside get(), never at construction. Each call therefore constructs a fresh
 * BybPassPreference through newInstance.
 */
package com.velvavik.core.storage.sharedpreferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BybPassPreference_Factory implements Factory<BybPassPreference> {
  private final Provider<Context> contextProvider;

  public BybPassPreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BybPassPreference get() {
    return newInstance(contextProvider.get());
  }

  public static BybPassPreference_Factory create(Provider<Context> contextProvider) {
    return new BybPassPreference_Factory(contextProvider);
  }

  // Static path that constructs an instance from a Context supplied by the caller.
  public static BybPassPreference newInstance(Context context) {
    return new BybPassPreference(context);
  }
}
