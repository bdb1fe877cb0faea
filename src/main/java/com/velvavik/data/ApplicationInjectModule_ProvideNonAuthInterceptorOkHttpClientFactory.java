/*
 * Turns an OkHttpClient.Builder from its provider into the OkHttpClient returned by
 * ApplicationInjectModule.provideNonAuthInterceptorOkHttpClient. Unlike the auth client factory in
 * this package, it passes no Interceptor, only the builder. Each get() resolves a builder and
 * calls the module method again.
 */
package com.velvavik.data;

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
public final class ApplicationInjectModule_ProvideNonAuthInterceptorOkHttpClientFactory implements Factory<OkHttpClient> {
  // Yields a builder, not a built client.
  private final Provider<OkHttpClient.Builder> okHttpClientProvider;

  public ApplicationInjectModule_ProvideNonAuthInterceptorOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is resolved only when a client is requested, never during construction.
    return provideNonAuthInterceptorOkHttpClient(okHttpClientProvider.get());
  }

  public static ApplicationInjectModule_ProvideNonAuthInterceptorOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientProvider) {
    return new ApplicationInjectModule_ProvideNonAuthInterceptorOkHttpClientFactory(okHttpClientProvider);
  }

  public static OkHttpClient provideNonAuthInterceptorOkHttpClient(
      OkHttpClient.Builder okHttpClient) {
    // The module's result passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideNonAuthInterceptorOkHttpClient(okHttpClient));
  }
}
