/*
 * Builds AuthedPreference instances from a Context obtained through its provider. Nothing is
 * resolved at construction time. Every get() call pulls a Context and constructs a new
 * AuthedPreference, so this factory keeps no instance between calls.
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
public final class AuthedPreference_Factory implements Factory<AuthedPreference> {
  private final Provider<Context> contextProvider;

  public AuthedPreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthedPreference get() {
    return newInstance(contextProvider.get());
  }

  public static AuthedPreference_Factory create(Provider<Context> contextProvider) {
    return new AuthedPreference_Factory(contextProvider);
  }

  // Can be used without a factory object when a Context is already at hand.
  public static AuthedPreference newInstance(Context context) {
    return new AuthedPreference(context);
  }
}
