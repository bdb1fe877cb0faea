/*
 * Sets the four dependency fields of an existing BybpassService, each taken from its own provider.
 * injectMembers resolves every provider on each call and hands each value to a matching static
 * method. Each of those methods can also be called alone to set one field when the caller already
 * holds the dependency.
 */
package com.velvavik.core.bybpass.services;

import com.velvavik.core.storage.sharedpreferences.BasicPreference;
import com.velvavik.core.storage.sharedpreferences.BybPassPreference;
import com.velvavik.data.AuthManager;
import com.velvavik.data.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BybpassService_MembersInjector implements MembersInjector<BybpassService> {
  private final Provider<BybPassPreference> bybpassPrefProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BasicPreference> basicPreferenceProvider;

  public BybpassService_MembersInjector(Provider<BybPassPreference> bybpassPrefProvider,
      Provider<AuthManager> authManagerProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<BasicPreference> basicPreferenceProvider) {
    this.bybpassPrefProvider = bybpassPrefProvider;
    this.authManagerProvider = authManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.basicPreferenceProvider = basicPreferenceProvider;
  }

  public static MembersInjector<BybpassService> create(
      Provider<BybPassPreference> bybpassPrefProvider, Provider<AuthManager> authManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BasicPreference> basicPreferenceProvider) {
    return new BybpassService_MembersInjector(bybpassPrefProvider, authManagerProvider, userRepositoryProvider, basicPreferenceProvider);
  }

  @Override
  public void injectMembers(BybpassService instance) {
    // Fields are set in this order: preference, auth manager, user repository, basic preference. A
    // provider that throws stops the sequence, and the later fields keep whatever they held
    // before.
    injectBybpassPref(instance, bybpassPrefProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectBasicPreference(instance, basicPreferenceProvider.get());
  }

  /**
   * Writes the field directly, so the field needs at least package access in BybpassService. No
   * null check is made here, and any earlier value is overwritten.
   */
  public static void injectBybpassPref(BybpassService instance, BybPassPreference bybpassPref) {
    instance.bybpassPref = bybpassPref;
  }

  public static void injectAuthManager(BybpassService instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  /**
   * Like the other setters, this replaces the field's current value without checking it.
   */
  public static void injectUserRepository(BybpassService instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectBasicPreference(BybpassService instance,
      BasicPreference basicPreference) {
    instance.basicPreference = basicPreference;
  }
}
