/*
 * Dagger factory that builds a ResourceProvider from a Context by calling ResourceModule and
 * rejects a null result.
 */
package com.velvavik.bybeyond.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  private final Provider<Context> contextProvider;

  public ResourceModule_ProvideResourceProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    // Each get() fetches the Context anew and calls the module again; this factory itself caches
    // nothing.
    return provideResourceProvider(contextProvider.get());
  }

  public static ResourceModule_ProvideResourceProviderFactory create(
      Provider<Context> contextProvider) {
    // create() returns a new factory on every call, unlike the stateless factories that share one
    // instance.
    return new ResourceModule_ProvideResourceProviderFactory(contextProvider);
  }

  public static ResourceProvider provideResourceProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(ResourceModule.INSTANCE.provideResourceProvider(context));
  }
}
