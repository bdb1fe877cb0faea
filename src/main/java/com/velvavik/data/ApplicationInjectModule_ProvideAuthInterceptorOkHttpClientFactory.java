/*
 * Builds an OkHttpClient by giving ApplicationInjectModule.provideAuthInterceptorOkHttpClient an
 * OkHttpClient.Builder and an Interceptor, each taken from its own provider. get() resolves the
 * builder before the interceptor and calls the module method every time. This class caches neither
 * the client nor its inputs, so each call yields the module's fresh result.
 */
package com.velvavik.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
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
public final class ApplicationInjectModule_ProvideAuthInterceptorOkHttpClientFactory implements Factory<OkHttpClient> {
  // This provider supplies an OkHttpClient.Builder, not a finished client. The module method
  // receives the builder as its first argument.
  private final Provider<OkHttpClient.Builder> okHttpClientProvider;

  private final Provider<Interceptor> authInterceptorProvider;

  public ApplicationInjectModule_ProvideAuthInterceptorOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientProvider,
      Provider<Interceptor> authInterceptorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are resolved at this point, the builder first and then the interceptor.
    return provideAuthInterceptorOkHttpClient(okHttpClientProvider.get(), authInterceptorProvider.get());
  }

  public static ApplicationInjectModule_ProvideAuthInterceptorOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientProvider,
      Provider<Interceptor> authInterceptorProvider) {
    return new ApplicationInjectModule_ProvideAuthInterceptorOkHttpClientFactory(okHttpClientProvider, authInterceptorProvider);
  }

  public static OkHttpClient provideAuthInterceptorOkHttpClient(OkHttpClient.Builder okHttpClient,
      Interceptor authInterceptor) {
    // Throws a NullPointerException if the module returns null instead of a client.
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideAuthInterceptorOkHttpClient(okHttpClient, authInterceptor));
  }
}
