/*
 * Builds DataStoreManager objects from two providers, one for a Context and one for a String name.
 * create() and the constructor only store the providers. Only get() asks each provider for a value
 * and passes both to the constructor through newInstance, so each get() call yields a separate
 * manager.
 */
package com.velvavik.core.storage.datastorage;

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
public final class DataStoreManager_Factory implements Factory<DataStoreManager> {
  private final Provider<Context> contextProvider;

  private final Provider<String> dataStoreNameProvider;

  public DataStoreManager_Factory(Provider<Context> contextProvider,
      Provider<String> dataStoreNameProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreNameProvider = dataStoreNameProvider;
  }

  @Override
  public DataStoreManager get() {
    // The Context is fetched before the name, following Java's left-to-right argument order, and
    // neither value is cached between calls.
    return newInstance(contextProvider.get(), dataStoreNameProvider.get());
  }

  public static DataStoreManager_Factory create(Provider<Context> contextProvider,
      Provider<String> dataStoreNameProvider) {
    return new DataStoreManager_Factory(contextProvider, dataStoreNameProvider);
  }

  public static DataStoreManager newInstance(Context context, String dataStoreName) {
    return new DataStoreManager(context, dataStoreName);
  }
}
