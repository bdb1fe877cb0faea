/*
 * Builds MainViewModel instances for Hilt's view model map from eleven injected providers. The
 * constructor, or create, only stores the providers, and nothing is resolved until get is called.
 * get pulls one value from each provider in field order and passes them to newInstance, which
 * calls the MainViewModel constructor directly. Whether repeated calls share dependencies depends
 * on how each Provider is scoped, not on this class.
 */
package com.velvavik.bybeyond.main;

import android.content.Context;

import com.velvavik.bybeyond.bybpass.BybAnalytics;
import com.velvavik.core.storage.sharedpreferences.BybPassPreference;
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference;
import com.velvavik.data.provider.AuthProvider;
import com.velvavik.data.provider.UserProvider;
import com.velvavik.data.repository.AuthRepository;
import com.velvavik.data.repository.NotificationRepository;
import com.velvavik.data.repository.SiteRepository;
import com.velvavik.data.repository.UserRepository;
import com.velvavik.data.usecase.UpdateSubscriptionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Held as a Provider rather than a Context so the lookup waits until get; the same holds for
   * every field below.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<BybPassPreference> bybPassPrefProvider;

  private final Provider<SubscriptionPreference> subscriptionPrefProvider;

  private final Provider<UpdateSubscriptionUseCase> updateSubscriptionUseCaseProvider;

  private final Provider<SiteRepository> siteRepositoryProvider;

  private final Provider<BybAnalytics> bybAnalyticsProvider;

  /**
   * Stores the providers without calling any of them, so building the factory resolves no
   * dependency.
   */
  public MainViewModel_Factory(Provider<Context> contextProvider,
      Provider<AuthProvider> authProvider, Provider<UserProvider> userProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider,
      Provider<UpdateSubscriptionUseCase> updateSubscriptionUseCaseProvider,
      Provider<SiteRepository> siteRepositoryProvider, Provider<BybAnalytics> bybAnalyticsProvider) {
    this.contextProvider = contextProvider;
    this.authProvider = authProvider;
    this.userProvider = userProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.bybPassPrefProvider = bybPassPrefProvider;
    this.subscriptionPrefProvider = subscriptionPrefProvider;
    this.updateSubscriptionUseCaseProvider = updateSubscriptionUseCaseProvider;
    this.siteRepositoryProvider = siteRepositoryProvider;
    this.bybAnalyticsProvider = bybAnalyticsProvider;
  }

  @Override
  public MainViewModel get() {
    // Resolves all eleven providers on every call, so two get calls yield two distinct
    // MainViewModel objects even when the providers return shared instances.
    return newInstance(contextProvider.get(), authProvider.get(), userProvider.get(), authRepositoryProvider.get(), userRepositoryProvider.get(), notificationRepositoryProvider.get(), bybPassPrefProvider.get(), subscriptionPrefProvider.get(), updateSubscriptionUseCaseProvider.get(), siteRepositoryProvider.get(), bybAnalyticsProvider.get());
  }

  /**
   * Same as calling the constructor with the same arguments in the same order.
   */
  public static MainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AuthProvider> authProvider, Provider<UserProvider> userProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider,
      Provider<UpdateSubscriptionUseCase> updateSubscriptionUseCaseProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<BybAnalytics> bybAnalyticsProvider) {
    return new MainViewModel_Factory(contextProvider, authProvider, userProvider, authRepositoryProvider, userRepositoryProvider, notificationRepositoryProvider, bybPassPrefProvider, subscriptionPrefProvider, updateSubscriptionUseCaseProvider, siteRepositoryProvider, bybAnalyticsProvider);
  }

  /**
   * Parameter order mirrors the MainViewModel constructor; a new constructor parameter there needs
   * a matching field, constructor argument, provider get call and parameter here.
   */
  public static MainViewModel newInstance(Context context, AuthProvider authProvider,
      UserProvider userProvider, AuthRepository authRepository, UserRepository userRepository,
      NotificationRepository notificationRepository, BybPassPreference bybPassPref,
      SubscriptionPreference subscriptionPref,
      UpdateSubscriptionUseCase updateSubscriptionUseCase, SiteRepository siteRepository,
      BybAnalytics bybAnalytics) {
    return new MainViewModel(context, authProvider, userProvider, authRepository, userRepository, notificationRepository, bybPassPref, subscriptionPref, updateSubscriptionUseCase, siteRepository, bybAnalytics);
  }
}
