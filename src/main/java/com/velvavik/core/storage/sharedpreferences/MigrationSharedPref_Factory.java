/*
 * Creates MigrationSharedPref objects whose only input is a Context taken from the stored
 * provider. create() records the provider. get() resolves the Context when it is invoked and
 * returns a newly constructed MigrationSharedPref each time.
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
public final class MigrationSharedPref_Factory implements Factory<MigrationSharedPref> {
  private final Provider<Context> contextProvider;

  public MigrationSharedPref_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MigrationSharedPref get() {
    return newInstance(contextProvider.get());
  }

  public static MigrationSharedPref_Factory create(Provider<Context> contextProvider) {
    return new MigrationSharedPref_Factory(contextProvider);
  }

  // Builds directly from a Context the caller passes in, bypassing the provider.
  public static MigrationSharedPref newInstance(Context context) {
    return new MigrationSharedPref(context);
  }
}
