/*
 * Creates AppCardPreference objects from a Context supplied by the stored provider. The
 * constructor and create() keep the provider without resolving it. Each get() fetches a Context
 * and builds a new instance through newInstance.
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
public final class AppCardPreference_Factory implements Factory<AppCardPreference> {
  private final Provider<Context> contextProvider;

  public AppCardPreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppCardPreference get() {
    return newInstance(contextProvider.get());
  }

  public static AppCardPreference_Factory create(Provider<Context> contextProvider) {
    return new AppCardPreference_Factory(contextProvider);
  }

  // Builds an instance straight from a Context given by the caller, skipping the provider.
  public static AppCardPreference newInstance(Context context) {
    return new AppCardPreference(context);
  }
}
