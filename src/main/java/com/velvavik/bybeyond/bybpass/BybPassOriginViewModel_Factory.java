/*
 * Supplies BybPassOriginViewModel objects to Dagger from three providers for the Context, the
 * BybPassPreference store and the UserRepository. The constructor or create only stores the
 * providers. Each get() call resolves all three in that order and passes them to newInstance,
 * which calls the view model constructor.
 */
package com.velvavik.bybeyond.bybpass;

import android.content.Context;

import com.velvavik.core.storage.sharedpreferences.BybPassPreference;
import com.velvavik.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BybPassOriginViewModel_Factory implements Factory<BybPassOriginViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BybPassPreference> bybPassPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public BybPassOriginViewModel_Factory(Provider<Context> contextProvider,
      Provider<BybPassPreference> bybPassPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.bybPassPreferencesProvider = bybPassPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BybPassOriginViewModel get() {
    // The providers are asked again on every call, so whether dependencies are shared is decided
    // by the providers; the view model itself is new each time.
    return newInstance(contextProvider.get(), bybPassPreferencesProvider.get(), userRepositoryProvider.get());
  }

  public static BybPassOriginViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BybPassPreference> bybPassPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new BybPassOriginViewModel_Factory(contextProvider, bybPassPreferencesProvider, userRepositoryProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without providers;
   * the argument order must match the view model constructor.
   */
  public static BybPassOriginViewModel newInstance(Context context,
      BybPassPreference bybPassPreferences, UserRepository userRepository) {
    return new BybPassOriginViewModel(context, bybPassPreferences, userRepository);
  }
}
