/*
 * Produces an OkHttp Interceptor from
 * ApplicationInjectModule.provideGlobalErrorHandlingInterceptor. Its only input is a
 * GlobalEventProvider taken from the stored javax.inject Provider. get() resolves that input and
 * invokes the module method on each call, and this class caches nothing.
 */
package com.velvavik.data;

import com.velvavik.data.provider.GlobalEventProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ApplicationInjectModule_ProvideGlobalErrorHandlingInterceptorFactory implements Factory<Interceptor> {
  // This field is a javax.inject.Provider that wraps the GlobalEventProvider, not the
  // GlobalEventProvider itself. Call get() on it to reach the object.
  private final Provider<GlobalEventProvider> globalEventProvider;

  public ApplicationInjectModule_ProvideGlobalErrorHandlingInterceptorFactory(
      Provider<GlobalEventProvider> globalEventProvider) {
    this.globalEventProvider = globalEventProvider;
  }

  @Override
  public Interceptor get() {
    return provideGlobalErrorHandlingInterceptor(globalEventProvider.get());
  }

  public static ApplicationInjectModule_ProvideGlobalErrorHandlingInterceptorFactory create(
      Provider<GlobalEventProvider> globalEventProvider) {
    return new ApplicationInjectModule_ProvideGlobalErrorHandlingInterceptorFactory(globalEventProvider);
  }

  public static Interceptor provideGlobalErrorHandlingInterceptor(
      GlobalEventProvider globalEventProvider) {
    // Rejects a null interceptor from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideGlobalErrorHandlingInterceptor(globalEventProvider));
  }
}
