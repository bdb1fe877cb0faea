/*
 * Builds BybAuthenticator objects for the dependency graph. get() resolves a context, an authed
 * preference and a Cognito API service from its three providers and hands them to newInstance,
 * which calls the constructor. create only wraps the providers, so no dependency is built until
 * get() runs.
 */
package com.velvavik.bybeyond.account;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.AuthedPreference;
import com.velvavik.data.api.CognitoApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BybAuthenticator_Factory implements Factory<BybAuthenticator> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthedPreference> authedPrefProvider;

  private final Provider<CognitoApiService> cognitoApiServiceProvider;

  public BybAuthenticator_Factory(Provider<Context> contextProvider,
      Provider<AuthedPreference> authedPrefProvider,
      Provider<CognitoApiService> cognitoApiServiceProvider) {
    this.contextProvider = contextProvider;
    this.authedPrefProvider = authedPrefProvider;
    this.cognitoApiServiceProvider = cognitoApiServiceProvider;
  }

  @Override
  public BybAuthenticator get() {
    // Java evaluates the arguments left to right, so the context provider is asked first. Every
    // call constructs a new BybAuthenticator through newInstance, with nothing cached here.
    return newInstance(contextProvider.get(), authedPrefProvider.get(), cognitoApiServiceProvider.get());
  }

  public static BybAuthenticator_Factory create(Provider<Context> contextProvider,
      Provider<AuthedPreference> authedPrefProvider,
      Provider<CognitoApiService> cognitoApiServiceProvider) {
    return new BybAuthenticator_Factory(contextProvider, authedPrefProvider, cognitoApiServiceProvider);
  }

  public static BybAuthenticator newInstance(Context context, AuthedPreference authedPref,
      CognitoApiService cognitoApiService) {
    return new BybAuthenticator(context, authedPref, cognitoApiService);
  }
}
