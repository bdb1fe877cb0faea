/*
 * Builds SubscriptionPreference objects from a Context supplied by the stored provider. create()
 * holds the provider without resolving it. get() asks for a Context on every call and constructs a
 * separate SubscriptionPreference each time.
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
public final class SubscriptionPreference_Factory implements Factory<SubscriptionPreference> {
  private final Provider<Context> contextProvider;

  public SubscriptionPreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionPreference get() {
    return newInstance(contextProvider.get());
  }

  public static SubscriptionPreference_Factory create(Provider<Context> contextProvider) {
    return new SubscriptionPreference_Factory(contextProvider);
  }

  // Builds an instance directly from a Context the caller supplies, without the provider.
  public static SubscriptionPreference newInstance(Context context) {
    return new SubscriptionPreference(context);
  }
}
