/*
 * Builds StartViewModel from six dependencies: an auth repository, four preference stores and an
 * app repository. The factory keeps one provider per dependency, and create() just stores them.
 * get() resolves all six in the constructor's order and hands them to newInstance(), which calls
 * the StartViewModel constructor.
 */
package com.velvavik.bybeyond.start;

import com.velvavik.core.storage.sharedpreferences.AppCardPreference;
import com.velvavik.core.storage.sharedpreferences.BybPassPreference;
import com.velvavik.core.storage.sharedpreferences.MigrationSharedPref;
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference;
import com.velvavik.data.repository.AppRepository;
import com.velvavik.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartViewModel_Factory implements Factory<StartViewModel> {
  /**
   * Provider fields mirror the constructor parameters one for one. Adding a dependency to
   * StartViewModel means adding a field, a constructor parameter, a create() parameter and an
   * argument in both get() and newInstance().
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<MigrationSharedPref> migrationSharedPrefProvider;

  private final Provider<BybPassPreference> bybPassPrefProvider;

  private final Provider<SubscriptionPreference> subscriptionPrefProvider;

  private final Provider<AppCardPreference> appCardPreferenceProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public StartViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<MigrationSharedPref> migrationSharedPrefProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider,
      Provider<AppCardPreference> appCardPreferenceProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.migrationSharedPrefProvider = migrationSharedPrefProvider;
    this.bybPassPrefProvider = bybPassPrefProvider;
    this.subscriptionPrefProvider = subscriptionPrefProvider;
    this.appCardPreferenceProvider = appCardPreferenceProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public StartViewModel get() {
    // Java evaluates these calls left to right. If one provider fails, the later ones are never
    // resolved, and the exception propagates out of get().
    return newInstance(authRepositoryProvider.get(), migrationSharedPrefProvider.get(), bybPassPrefProvider.get(), subscriptionPrefProvider.get(), appCardPreferenceProvider.get(), appRepositoryProvider.get());
  }

  public static StartViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<MigrationSharedPref> migrationSharedPrefProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<SubscriptionPreference> subscriptionPrefProvider,
      Provider<AppCardPreference> appCardPreferenceProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new StartViewModel_Factory(authRepositoryProvider, migrationSharedPrefProvider, bybPassPrefProvider, subscriptionPrefProvider, appCardPreferenceProvider, appRepositoryProvider);
  }

  public static StartViewModel newInstance(AuthRepository authRepository,
      MigrationSharedPref migrationSharedPref, BybPassPreference bybPassPref,
      SubscriptionPreference subscriptionPref, AppCardPreference appCardPreference,
      AppRepository appRepository) {
    // Arguments are positional, so their order here must match the StartViewModel constructor's
    // parameter list.
    return new StartViewModel(authRepository, migrationSharedPref, bybPassPref, subscriptionPref, appCardPreference, appRepository);
  }
}
