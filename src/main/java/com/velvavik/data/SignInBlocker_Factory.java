/*
 * Supplies SignInBlocker instances to Dagger, each built from one SignInAbusingPreference taken
 * from a Provider. create() binds the provider once, get() builds a SignInBlocker on demand, and
 * newInstance() takes the preference directly.
 */
package com.velvavik.data;

import com.velvavik.core.storage.sharedpreferences.SignInAbusingPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInBlocker_Factory implements Factory<SignInBlocker> {
  private final Provider<SignInAbusingPreference> signInAbusingPreferenceProvider;

  public SignInBlocker_Factory(
      Provider<SignInAbusingPreference> signInAbusingPreferenceProvider) {
    this.signInAbusingPreferenceProvider = signInAbusingPreferenceProvider;
  }

  @Override
  public SignInBlocker get() {
    // Nothing is cached, so the provider is read again on every call.
    return newInstance(signInAbusingPreferenceProvider.get());
  }

  public static SignInBlocker_Factory create(
      Provider<SignInAbusingPreference> signInAbusingPreferenceProvider) {
    return new SignInBlocker_Factory(signInAbusingPreferenceProvider);
  }

  public static SignInBlocker newInstance(
      SignInAbusingPreference signInAbusingPreference) {
    return new SignInBlocker(signInAbusingPreference);
  }
}
