/*
 * Supplies NonAuthApiService, through the module method named provideOpenApiService, by forwarding
 * an OkHttpClient from its provider to that ApplicationInjectModule method. The constructor and
 * create() store only the provider. get() resolves the client and calls the module each time, so
 * this class keeps no service instance.
 */
package com.velvavik.data;

import com.velvavik.data.api.NonAuthApiService;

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
public final class ApplicationInjectModule_ProvideOpenApiServiceFactory implements Factory<NonAuthApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApplicationInjectModule_ProvideOpenApiServiceFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NonAuthApiService get() {
    // The client is resolved here on every call, so the service is built from whatever the
    // provider returns at that moment.
    return provideOpenApiService(okHttpClientProvider.get());
  }

  public static ApplicationInjectModule_ProvideOpenApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApplicationInjectModule_ProvideOpenApiServiceFactory(okHttpClientProvider);
  }

  public static NonAuthApiService provideOpenApiService(OkHttpClient okHttpClient) {
    // A null NonAuthApiService from the module causes a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideOpenApiService(okHttpClient));
  }
}
