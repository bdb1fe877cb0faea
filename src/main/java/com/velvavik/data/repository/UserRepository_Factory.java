/*
 * Supplies UserRepository instances to Dagger from seven providers: four preference stores
 * (ApartmentInfoPreference, BybPassPreference, AppCardPreference, SubscriptionPreference), the
 * AuthProvider and UserProvider objects, and an AuthApiService. create() binds all seven providers
 * once. get() resolves them in the declared order and passes the values to newInstance(), which
 * runs the UserRepository constructor. This factory shares no state between calls.
 */
package com.velvavik.data.repository;

import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference;
import com.velvavik.core.storage.sharedpreferences.AppCardPreference;
import com.velvavik.core.storage.sharedpreferences.BybPassPreference;
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference;
import com.velvavik.data.api.AuthApiService;
import com.velvavik.data.provider.AuthProvider;
import com.velvavik.data.provider.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<ApartmentInfoPreference> apartmentPrefProvider;

  private final Provider<BybPassPreference> bybPassPrefProvider;

  private final Provider<AppCardPreference> appCardPrefProvider;

  private final Provider<SubscriptionPreference> subscriptionPrefProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<AuthApiService> authApiServiceProvider;

  /**
   * The parameter order here must match the field order, the order get() reads the fields in, and
   * newInstance()'s parameter list.
   */
  public UserRepository_Factory(Provider<ApartmentInfoPreference> apartmentPrefProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<AppCardPreference> appCardPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider,
      Provider<AuthProvider> authProvider, Provider<UserProvider> userProvider,
      Provider<AuthApiService> authApiServiceProvider) {
    this.apartmentPrefProvider = apartmentPrefProvider;
    this.bybPassPrefProvider = bybPassPrefProvider;
    this.appCardPrefProvider = appCardPrefProvider;
    this.subscriptionPrefProvider = subscriptionPrefProvider;
    this.authProvider = authProvider;
    this.userProvider = userProvider;
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public UserRepository get() {
    // All seven providers are read on each call, so every call builds a new UserRepository from
    // their current values.
    return newInstance(apartmentPrefProvider.get(), bybPassPrefProvider.get(), appCardPrefProvider.get(), subscriptionPrefProvider.get(), authProvider.get(), userProvider.get(), authApiServiceProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<ApartmentInfoPreference> apartmentPrefProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<AppCardPreference> appCardPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider,
      Provider<AuthProvider> authProvider, Provider<UserProvider> userProvider,
      Provider<AuthApiService> authApiServiceProvider) {
    return new UserRepository_Factory(apartmentPrefProvider, bybPassPrefProvider, appCardPrefProvider, subscriptionPrefProvider, authProvider, userProvider, authApiServiceProvider);
  }

  public static UserRepository newInstance(ApartmentInfoPreference apartmentPref,
      BybPassPreference bybPassPref, AppCardPreference appCardPref,
      SubscriptionPreference subscriptionPref, AuthProvider authProvider, UserProvider userProvider,
      AuthApiService authApiService) {
    // The seven types all differ, so passing an argument in the wrong position fails to compile
    // instead of wiring the wrong dependency.
    return new UserRepository(apartmentPref, bybPassPref, appCardPref, subscriptionPref, authProvider, userProvider, authApiService);
  }
}
