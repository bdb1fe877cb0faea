/*
 * Produces SubscriptionPreference objects for injection by reading a Context from its provider and
 * passing it to SharedPrefModule.INSTANCE.provideSubscriptionSharedPreference. The Context is
 * resolved only inside get(). Each call runs the module method again, since this class caches no
 * instance.
 */
package com.velvavik.core.sharedpreference.di;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvideSubscriptionSharedPreferenceFactory implements Factory<SubscriptionPreference> {
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvideSubscriptionSharedPreferenceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionPreference get() {
    return provideSubscriptionSharedPreference(contextProvider.get());
  }

  public static SharedPrefModule_ProvideSubscriptionSharedPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvideSubscriptionSharedPreferenceFactory(contextProvider);
  }

  public static SubscriptionPreference provideSubscriptionSharedPreference(Context context) {
    // A null return from the module is turned into a NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.provideSubscriptionSharedPreference(context));
  }
}
