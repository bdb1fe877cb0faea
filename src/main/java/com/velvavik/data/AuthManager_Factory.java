/*
 * Builds AuthManager objects for Dagger's object graph from six Providers: a Context, an
 * AuthProvider, a CognitoApiService, an AccountManager, an AuthedPreference and an
 * AppCardPreference. The graph calls create() once to bind the providers, then calls get()
 * whenever it needs an AuthManager. get() resolves every provider and hands the values to
 * newInstance(), which runs the constructor. Code that already holds the six dependencies can call
 * newInstance() directly and skip the providers.
 */
package com.velvavik.data;

import android.accounts.AccountManager;
import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.AppCardPreference;
import com.velvavik.core.storage.sharedpreferences.AuthedPreference;
import com.velvavik.data.api.CognitoApiService;
import com.velvavik.data.provider.AuthProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<CognitoApiService> cognitoApiServiceProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AuthedPreference> authedPreferenceProvider;

  private final Provider<AppCardPreference> appCardPreferenceProvider;

  public AuthManager_Factory(Provider<Context> contextProvider,
      Provider<AuthProvider> authProvider, Provider<CognitoApiService> cognitoApiServiceProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthedPreference> authedPreferenceProvider,
      Provider<AppCardPreference> appCardPreferenceProvider) {
    this.contextProvider = contextProvider;
    this.authProvider = authProvider;
    this.cognitoApiServiceProvider = cognitoApiServiceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.authedPreferenceProvider = authedPreferenceProvider;
    this.appCardPreferenceProvider = appCardPreferenceProvider;
  }

  @Override
  public AuthManager get() {
    // Each call asks every provider again and stores nothing, so each call yields a new
    // AuthManager built from whatever the providers return at that moment.
    return newInstance(contextProvider.get(), authProvider.get(), cognitoApiServiceProvider.get(), accountManagerProvider.get(), authedPreferenceProvider.get(), appCardPreferenceProvider.get());
  }

  public static AuthManager_Factory create(Provider<Context> contextProvider,
      Provider<AuthProvider> authProvider, Provider<CognitoApiService> cognitoApiServiceProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthedPreference> authedPreferenceProvider,
      Provider<AppCardPreference> appCardPreferenceProvider) {
    return new AuthManager_Factory(contextProvider, authProvider, cognitoApiServiceProvider, accountManagerProvider, authedPreferenceProvider, appCardPreferenceProvider);
  }

  public static AuthManager newInstance(Context context, AuthProvider authProvider,
      CognitoApiService cognitoApiService, AccountManager accountManager,
      AuthedPreference authedPreference, AppCardPreference appCardPreference) {
    // The arguments follow the order of the constructor parameters, and since all six types
    // differ, a misordering here fails to compile instead of silently swapping values.
    return new AuthManager(context, authProvider, cognitoApiService, accountManager, authedPreference, appCardPreference);
  }
}
