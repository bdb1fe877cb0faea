/*
 * Produces BasicPreference objects by handing a Context from the stored provider to the
 * constructor. create() wraps the provider without calling it. get() resolves a Context and
 * creates a separate BasicPreference on each call.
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
public final class BasicPreference_Factory implements Factory<BasicPreference> {
  private final Provider<Context> contextProvider;

  public BasicPreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BasicPreference get() {
    return newInstance(contextProvider.get());
  }

  public static BasicPreference_Factory create(Provider<Context> contextProvider) {
    return new BasicPreference_Factory(contextProvider);
  }

  // Builds a BasicPreference from a Context passed in directly, without the provider.
  public static BasicPreference newInstance(Context context) {
    return new BasicPreference(context);
  }
}
