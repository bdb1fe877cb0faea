/*
 * Produces ApartmentInfoPreference objects for injection by reading a Context from its provider
 * and passing it to SharedPrefModule.INSTANCE.provideApartmentInfoSharedPreference. The Context is
 * fetched only when get() runs. Each get() calls the module method again, because this class keeps
 * no instance of its own.
 */
package com.velvavik.core.sharedpreference.di;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvideApartmentInfoSharedPreferenceFactory implements Factory<ApartmentInfoPreference> {
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvideApartmentInfoSharedPreferenceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApartmentInfoPreference get() {
    return provideApartmentInfoSharedPreference(contextProvider.get());
  }

  public static SharedPrefModule_ProvideApartmentInfoSharedPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvideApartmentInfoSharedPreferenceFactory(contextProvider);
  }

  public static ApartmentInfoPreference provideApartmentInfoSharedPreference(Context context) {
    // A null return from the module becomes a NullPointerException here, not a null dependency.
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.provideApartmentInfoSharedPreference(context));
  }
}
