/*
 * Supplies AuthApiService by passing an OkHttpClient from its provider to
 * ApplicationInjectModule.provideAuthApiService. Which client arrives depends on how the
 * OkHttpClient provider is bound elsewhere, since this class only forwards it. Each get() resolves
 * the client and builds the service through the module again.
 */
package com.velvavik.data;

import com.velvavik.data.api.AuthApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ApplicationInjectModule_ProvideAuthApiServiceFactory implements Factory<AuthApiService> {
  // Stored unresolved: create() and the constructor never call get() on it.
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApplicationInjectModule_ProvideAuthApiServiceFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AuthApiService get() {
    return provideAuthApiService(okHttpClientProvider.get());
  }

  public static ApplicationInjectModule_ProvideAuthApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApplicationInjectModule_ProvideAuthApiServiceFactory(okHttpClientProvider);
  }

  public static AuthApiService provideAuthApiService(OkHttpClient okHttpClient) {
    // checkNotNullFromProvides rejects a null service with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideAuthApiService(okHttpClient));
  }
}
