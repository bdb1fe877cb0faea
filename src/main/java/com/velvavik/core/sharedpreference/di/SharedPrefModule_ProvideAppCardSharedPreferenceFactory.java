/*
 * Creates AppCardPreference objects by taking a Context from the stored provider on each get()
 * call and handing it to SharedPrefModule.INSTANCE.provideAppCardSharedPreference. Nothing is
 * cached here, so reuse depends on the module and on how the caller scopes the binding.
 */
package com.velvavik.core.sharedpreference.di;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.AppCardPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvideAppCardSharedPreferenceFactory implements Factory<AppCardPreference> {
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvideAppCardSharedPreferenceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppCardPreference get() {
    return provideAppCardSharedPreference(contextProvider.get());
  }

  public static SharedPrefModule_ProvideAppCardSharedPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvideAppCardSharedPreferenceFactory(contextProvider);
  }

  public static AppCardPreference provideAppCardSharedPreference(Context context) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.provideAppCardSharedPreference(context));
  }
}
