/*
 * Builds AppCardViewModel instances for Hilt from two providers: the constructor or create stores
 * them, and get resolves both and passes them to newInstance, which calls the view model's
 * constructor directly.
 */
package com.velvavik.bybeyond.main.appcard;

import com.velvavik.core.storage.sharedpreferences.AppCardPreference;
import com.velvavik.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppCardViewModel_Factory implements Factory<AppCardViewModel> {
  private final Provider<AppCardPreference> appCardPrefProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public AppCardViewModel_Factory(Provider<AppCardPreference> appCardPrefProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appCardPrefProvider = appCardPrefProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AppCardViewModel get() {
    // Both providers are resolved on every call, so each get makes a new view model.
    return newInstance(appCardPrefProvider.get(), userRepositoryProvider.get());
  }

  public static AppCardViewModel_Factory create(Provider<AppCardPreference> appCardPrefProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AppCardViewModel_Factory(appCardPrefProvider, userRepositoryProvider);
  }

  public static AppCardViewModel newInstance(AppCardPreference appCardPref,
      UserRepository userRepository) {
    return new AppCardViewModel(appCardPref, userRepository);
  }
}
