/*
 * Supplies BasicPreference objects by passing the Context from its provider to
 * SharedPrefModule.INSTANCE.provideBasicSharedPreference each time get() is called. The factory
 * keeps only the provider, so every call resolves the Context again and returns whatever the
 * module builds.
 */
package com.velvavik.core.sharedpreference.di;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.BasicPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvideBasicSharedPreferenceFactory implements Factory<BasicPreference> {
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvideBasicSharedPreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BasicPreference get() {
    return provideBasicSharedPreference(contextProvider.get());
  }

  public static SharedPrefModule_ProvideBasicSharedPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvideBasicSharedPreferenceFactory(contextProvider);
  }

  public static BasicPreference provideBasicSharedPreference(Context context) {
    // Throws a NullPointerException rather than returning null from the module.
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.provideBasicSharedPreference(context));
  }
}
