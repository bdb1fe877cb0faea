/*
 * Supplies CognitoApiService by handing the OkHttpClient from its provider to
 * ApplicationInjectModule.provideCognitoService. The constructor and create() store the provider
 * without resolving it. Each get() resolves the client and asks the module for the service again.
 */
package com.velvavik.data;

import com.velvavik.data.api.CognitoApiService;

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
public final class ApplicationInjectModule_ProvideCognitoServiceFactory implements Factory<CognitoApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApplicationInjectModule_ProvideCognitoServiceFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CognitoApiService get() {
    // The client is fetched lazily here, once per request for the service.
    return provideCognitoService(okHttpClientProvider.get());
  }

  public static ApplicationInjectModule_ProvideCognitoServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApplicationInjectModule_ProvideCognitoServiceFactory(okHttpClientProvider);
  }

  public static CognitoApiService provideCognitoService(OkHttpClient okHttpClient) {
    // A null service from the module makes checkNotNullFromProvides throw a NullPointerException,
    // so no null is injected.
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideCognitoService(okHttpClient));
  }
}
