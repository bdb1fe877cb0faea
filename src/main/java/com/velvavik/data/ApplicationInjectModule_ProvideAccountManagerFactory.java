/*
 * Yields an Android AccountManager by handing a Context from its provider to
 * ApplicationInjectModule.provideAccountManager. create() only records the provider. get()
 * resolves the Context and calls the module method each time, so this class keeps no
 * AccountManager between calls.
 */
package com.velvavik.data;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ApplicationInjectModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final Provider<Context> contextProvider;

  public ApplicationInjectModule_ProvideAccountManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    // The Context is obtained only here, when an AccountManager is requested.
    return provideAccountManager(contextProvider.get());
  }

  public static ApplicationInjectModule_ProvideAccountManagerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationInjectModule_ProvideAccountManagerFactory(contextProvider);
  }

  public static AccountManager provideAccountManager(Context context) {
    // If the module returns a null AccountManager, this throws a NullPointerException rather than
    // passing null on.
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideAccountManager(context));
  }
}
