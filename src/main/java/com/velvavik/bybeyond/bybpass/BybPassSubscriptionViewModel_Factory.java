/*
 * Supplies BybPassSubscriptionViewModel objects to Dagger from six providers: context, the BybPass
 * and subscription preference stores, the auth and user repositories, and the subscription-update
 * use case. The constructor or create only stores the providers. Each get() call resolves them in
 * declaration order and forwards the results to newInstance, which calls the view model
 * constructor in that same order.
 */
package com.velvavik.bybeyond.bybpass;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.BybPassPreference;
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference;
import com.velvavik.data.repository.AuthRepository;
import com.velvavik.data.repository.UserRepository;
import com.velvavik.data.usecase.UpdateSubscriptionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BybPassSubscriptionViewModel_Factory implements Factory<BybPassSubscriptionViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * The two preference providers have distinct types but sit next to each other, so keep their
   * positions aligned in every parameter list below.
   */
  private final Provider<BybPassPreference> bybPassPrefProvider;

  private final Provider<SubscriptionPreference> subscriptionPrefProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UpdateSubscriptionUseCase> updateSubscriptionUseCaseProvider;

  public BybPassSubscriptionViewModel_Factory(Provider<Context> contextProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UpdateSubscriptionUseCase> updateSubscriptionUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.bybPassPrefProvider = bybPassPrefProvider;
    this.subscriptionPrefProvider = subscriptionPrefProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.updateSubscriptionUseCaseProvider = updateSubscriptionUseCaseProvider;
  }

  @Override
  public BybPassSubscriptionViewModel get() {
    // Every provider is asked on each call. If one throws, construction stops before the view
    // model exists, because all arguments are evaluated before newInstance runs.
    return newInstance(contextProvider.get(), bybPassPrefProvider.get(), subscriptionPrefProvider.get(), authRepositoryProvider.get(), userRepositoryProvider.get(), updateSubscriptionUseCaseProvider.get());
  }

  /**
   * Static entry point used by the component; equivalent to calling the constructor.
   */
  public static BybPassSubscriptionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UpdateSubscriptionUseCase> updateSubscriptionUseCaseProvider) {
    return new BybPassSubscriptionViewModel_Factory(contextProvider, bybPassPrefProvider, subscriptionPrefProvider, authRepositoryProvider, userRepositoryProvider, updateSubscriptionUseCaseProvider);
  }

  /**
   * Builds the view model directly from resolved objects. The parameter order is context,
   * BybPassPreference, SubscriptionPreference, AuthRepository, UserRepository,
   * UpdateSubscriptionUseCase, and it must stay in step with the constructor it calls.
   */
  public static BybPassSubscriptionViewModel newInstance(Context context,
      BybPassPreference bybPassPref, SubscriptionPreference subscriptionPref,
      AuthRepository authRepository, UserRepository userRepository,
      UpdateSubscriptionUseCase updateSubscriptionUseCase) {
    return new BybPassSubscriptionViewModel(context, bybPassPref, subscriptionPref, authRepository, userRepository, updateSubscriptionUseCase);
  }
}
