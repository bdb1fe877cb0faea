/*
 * Produces the OkHttp Interceptor returned by ApplicationInjectModule.provideAuthInterceptor,
 * which needs both a Context and an AccountManager. The two providers stay unresolved until get()
 * is called. get() fetches the Context first and the AccountManager second, passes both to the
 * module method, and caches neither the inputs nor the resulting Interceptor.
 */
package com.velvavik.data;

import android.accounts.AccountManager;
import android.content.Context;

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
public final class ApplicationInjectModule_ProvideAuthInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public ApplicationInjectModule_ProvideAuthInterceptorFactory(Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public Interceptor get() {
    // Arguments are evaluated left to right, so the Context provider is queried before the
    // AccountManager provider.
    return provideAuthInterceptor(contextProvider.get(), accountManagerProvider.get());
  }

  public static ApplicationInjectModule_ProvideAuthInterceptorFactory create(
      Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider) {
    return new ApplicationInjectModule_ProvideAuthInterceptorFactory(contextProvider, accountManagerProvider);
  }

  public static Interceptor provideAuthInterceptor(Context context, AccountManager accountManager) {
    // Static path usable without a factory instance. A null result from the module raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideAuthInterceptor(context, accountManager));
  }
}
