/*
 * Fills the authManager and bybpassPref fields of a BybpassOneTimeService after the service has
 * been created. injectMembers reads each provider once per call and assigns the value through a
 * static setter. Other code can call those setters directly to set a single field when it already
 * holds the dependency.
 */
package com.velvavik.core.bybpass.services;

import com.velvavik.core.storage.sharedpreferences.BybPassPreference;
import com.velvavik.data.AuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BybpassOneTimeService_MembersInjector implements MembersInjector<BybpassOneTimeService> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<BybPassPreference> bybpassPrefProvider;

  public BybpassOneTimeService_MembersInjector(Provider<AuthManager> authManagerProvider,
      Provider<BybPassPreference> bybpassPrefProvider) {
    this.authManagerProvider = authManagerProvider;
    this.bybpassPrefProvider = bybpassPrefProvider;
  }

  public static MembersInjector<BybpassOneTimeService> create(
      Provider<AuthManager> authManagerProvider,
      Provider<BybPassPreference> bybpassPrefProvider) {
    return new BybpassOneTimeService_MembersInjector(authManagerProvider, bybpassPrefProvider);
  }

  @Override
  public void injectMembers(BybpassOneTimeService instance) {
    // authManager is assigned before bybpassPref, each from a fresh provider read. If the first
    // provider throws, the second field is left unset. The setters write the fields directly, so
    // the fields must not be private in the service.
    injectAuthManager(instance, authManagerProvider.get());
    injectBybpassPref(instance, bybpassPrefProvider.get());
  }

  public static void injectAuthManager(BybpassOneTimeService instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectBybpassPref(BybpassOneTimeService instance,
      BybPassPreference bybpassPref) {
    instance.bybpassPref = bybpassPref;
  }
}
