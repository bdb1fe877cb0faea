/*
 * Creates AuthedPreference objects. On every get() call it reads a Context from its provider and
 * passes it to SharedPrefModule.INSTANCE.provideAuthedSharedPreference. The factory stores only
 * the provider, so the Context is resolved lazily and no preference object is kept between calls.
 */
package com.velvavik.core.sharedpreference.di;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.AuthedPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvideAuthedSharedPreferenceFactory implements Factory<AuthedPreference> {
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvideAuthedSharedPreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthedPreference get() {
    return provideAuthedSharedPreference(contextProvider.get());
  }

  public static SharedPrefModule_ProvideAuthedSharedPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvideAuthedSharedPreferenceFactory(contextProvider);
  }

  public static AuthedPreference provideAuthedSharedPreference(Context context) {
    // A null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.provideAuthedSharedPreference(context));
  }
}
