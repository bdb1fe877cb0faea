/*
 * Supplies SignInAbusingPreference objects by passing a Context from its provider into the
 * constructor. Construction and create() leave the provider unresolved. Each get() obtains a
 * Context at that moment and returns a new SignInAbusingPreference.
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
public final class SignInAbusingPreference_Factory implements Factory<SignInAbusingPreference> {
  private final Provider<Context> contextProvider;

  public SignInAbusingPreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SignInAbusingPreference get() {
    return newInstance(contextProvider.get());
  }

  public static SignInAbusingPreference_Factory create(Provider<Context> contextProvider) {
    return new SignInAbusingPreference_Factory(contextProvider);
  }

  // Lets callers construct an instance from their own Context without building a factory.
  public static SignInAbusingPreference newInstance(Context context) {
    return new SignInAbusingPreference(context);
  }
}
