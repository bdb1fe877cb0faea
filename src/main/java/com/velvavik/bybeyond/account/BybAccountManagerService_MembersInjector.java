/*
 * Fills the three dependency fields of a BybAccountManagerService from providers stored at
 * construction. injectMembers asks each provider for one value, in the fixed order authenticator,
 * authed preference, app card preference. It passes each value to a matching static setter. The
 * setters write straight to package-visible instance fields. They can also be called on their own
 * with ready values, bypassing the providers.
 */
package com.velvavik.bybeyond.account;

import com.velvavik.core.storage.sharedpreferences.AppCardPreference;
import com.velvavik.core.storage.sharedpreferences.AuthedPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BybAccountManagerService_MembersInjector implements MembersInjector<BybAccountManagerService> {
  private final Provider<BybAuthenticator> bybAuthenticatorProvider;

  private final Provider<AuthedPreference> authedPreferenceProvider;

  private final Provider<AppCardPreference> appCardPreferenceProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs, so building this
   * injector never builds a dependency.
   */
  public BybAccountManagerService_MembersInjector(
      Provider<BybAuthenticator> bybAuthenticatorProvider,
      Provider<AuthedPreference> authedPreferenceProvider,
      Provider<AppCardPreference> appCardPreferenceProvider) {
    this.bybAuthenticatorProvider = bybAuthenticatorProvider;
    this.authedPreferenceProvider = authedPreferenceProvider;
    this.appCardPreferenceProvider = appCardPreferenceProvider;
  }

  public static MembersInjector<BybAccountManagerService> create(
      Provider<BybAuthenticator> bybAuthenticatorProvider,
      Provider<AuthedPreference> authedPreferenceProvider,
      Provider<AppCardPreference> appCardPreferenceProvider) {
    return new BybAccountManagerService_MembersInjector(bybAuthenticatorProvider, authedPreferenceProvider, appCardPreferenceProvider);
  }

  @Override
  public void injectMembers(BybAccountManagerService instance) {
    // Each get() happens at injection time, so a scoped provider may return a shared instance
    // while an unscoped one builds a new object for this service.
    injectBybAuthenticator(instance, bybAuthenticatorProvider.get());
    injectAuthedPreference(instance, authedPreferenceProvider.get());
    injectAppCardPreference(instance, appCardPreferenceProvider.get());
  }

  /**
   * Plain field assignment with no checks: a null argument leaves the field null and nothing here
   * reports it.
   */
  public static void injectBybAuthenticator(BybAccountManagerService instance,
      BybAuthenticator bybAuthenticator) {
    instance.bybAuthenticator = bybAuthenticator;
  }

  public static void injectAuthedPreference(BybAccountManagerService instance,
      AuthedPreference authedPreference) {
    instance.authedPreference = authedPreference;
  }

  public static void injectAppCardPreference(BybAccountManagerService instance,
      AppCardPreference appCardPreference) {
    instance.appCardPreference = appCardPreference;
  }
}
