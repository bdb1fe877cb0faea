/*
 * Supplies BybPassPreference objects through SharedPrefModule.INSTANCE.provideSharedPreference,
 * using a Context read from the provider at the moment get() runs. The factory holds no result
 * between calls, so each get() asks the module again.
 */
package com.velvavik.core.sharedpreference.di;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.BybPassPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvideSharedPreferenceFactory implements Factory<BybPassPreference> {
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvideSharedPreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BybPassPreference get() {
    return provideSharedPreference(contextProvider.get());
  }

  public static SharedPrefModule_ProvideSharedPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvideSharedPreferenceFactory(contextProvider);
  }

  public static BybPassPreference provideSharedPreference(Context context) {
    // If the module returns null, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.provideSharedPreference(context));
  }
}
