/*
 * Builds UpdateSubscriptionUseCase objects for Dagger from three providers: a user repository and
 * two preference objects. The providers are stored at construction, and each get call asks every
 * provider for a value before handing them to newInstance. So the providers' own scoping decides
 * whether the dependencies are shared between instances.
 */
package com.velvavik.data.usecase;

import com.velvavik.core.storage.sharedpreferences.BybPassPreference;
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference;
import com.velvavik.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSubscriptionUseCase_Factory implements Factory<UpdateSubscriptionUseCase> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<BybPassPreference> bybPassPrefProvider;

  private final Provider<SubscriptionPreference> subscriptionPrefProvider;

  public UpdateSubscriptionUseCase_Factory(Provider<UserRepository> userRepoProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider) {
    this.userRepoProvider = userRepoProvider;
    this.bybPassPrefProvider = bybPassPrefProvider;
    this.subscriptionPrefProvider = subscriptionPrefProvider;
  }

  @Override
  public UpdateSubscriptionUseCase get() {
    // Values are fetched in the constructor's parameter order, and newInstance takes them in that
    // same order.
    return newInstance(userRepoProvider.get(), bybPassPrefProvider.get(), subscriptionPrefProvider.get());
  }

  public static UpdateSubscriptionUseCase_Factory create(
      Provider<UserRepository> userRepoProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider) {
    return new UpdateSubscriptionUseCase_Factory(userRepoProvider, bybPassPrefProvider, subscriptionPrefProvider);
  }

  /**
   * Lets callers pass dependencies they already hold, without going through providers.
   */
  public static UpdateSubscriptionUseCase newInstance(UserRepository userRepo,
      BybPassPreference bybPassPref, SubscriptionPreference subscriptionPref) {
    return new UpdateSubscriptionUseCase(userRepo, bybPassPref, subscriptionPref);
  }
}
