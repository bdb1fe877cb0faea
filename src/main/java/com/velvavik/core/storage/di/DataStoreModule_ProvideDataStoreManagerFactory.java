/*
 * Dagger factory for DataStoreManager: it holds a Context provider and, on get(), passes the
 * current Context to DataStoreModule, whose result is null-checked. The static create() and
 * provideDataStoreManager() let generated code build the manager without keeping an instance.
 */
package com.velvavik.core.storage.di;

import android.content.Context;

import com.velvavik.core.storage.datastorage.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * These suppressions silence compiler warnings for this class only and change nothing at runtime.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DataStoreModule_ProvideDataStoreManagerFactory implements Factory<DataStoreManager> {
  // The Context is read only at get() time, so each call receives whatever the provider supplies
  // at that moment.
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideDataStoreManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreManager get() {
    // No caching happens here: every get() calls the module again.
    return provideDataStoreManager(contextProvider.get());
  }

  public static DataStoreModule_ProvideDataStoreManagerFactory create(
      Provider<Context> contextProvider) {
    // Each create() gives a separate factory over the given provider.
    return new DataStoreModule_ProvideDataStoreManagerFactory(contextProvider);
  }

  // A null from the module fails here with NullPointerException, rather than later wherever the
  // manager is injected.
  public static DataStoreManager provideDataStoreManager(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStoreManager(context));
  }
}
