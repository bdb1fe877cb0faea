/*
 * Produces SignInAbusingPreference objects. It reads a Context from its provider each time get()
 * is called and passes it to SharedPrefModule.INSTANCE.provideSignInSharedPreference. Only the
 * provider is stored, so no Context or preference object is kept between calls.
 */
package com.velvavik.core.sharedpreference.di;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.SignInAbusingPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvideSignInSharedPreferenceFactory implements Factory<SignInAbusingPreference> {
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvideSignInSharedPreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SignInAbusingPreference get() {
    return provideSignInSharedPreference(contextProvider.get());
  }

  public static SharedPrefModule_ProvideSignInSharedPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvideSignInSharedPreferenceFactory(contextProvider);
  }

  public static SignInAbusingPreference provideSignInSharedPreference(Context context) {
    // The module's result is checked, and a null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.provideSignInSharedPreference(context));
  }
}
