/*
 * Creates ApartmentInfoPreference objects by passing a Context from the held provider to the
 * constructor. create() stores the provider and nothing more. The Context is fetched on each get()
 * call, which builds a new instance every time.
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
public final class ApartmentInfoPreference_Factory implements Factory<ApartmentInfoPreference> {
  private final Provider<Context> contextProvider;

  public ApartmentInfoPreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApartmentInfoPreference get() {
    return newInstance(contextProvider.get());
  }

  public static ApartmentInfoPreference_Factory create(Provider<Context> contextProvider) {
    return new ApartmentInfoPreference_Factory(contextProvider);
  }

  // Static entry point that builds an instance directly from a Context given by the caller,
  // without going through the provider.
  public static ApartmentInfoPreference newInstance(Context context) {
    return new ApartmentInfoPreference(context);
  }
}
