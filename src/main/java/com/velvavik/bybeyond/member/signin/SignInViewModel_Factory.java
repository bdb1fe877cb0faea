/*
 * Builds SignInViewModel objects for Dagger from eight providers: saved state, two repositories,
 * two preference stores, analytics, resources and a sign-in blocker. The constructor only stores
 * the providers. Resolving happens in get, so each call to get fetches all eight dependencies at
 * that moment and creates a new view model through newInstance. Whether a dependency is shared
 * between view models depends on its provider, not on this factory.
 */
package com.velvavik.bybeyond.member.signin;

import androidx.lifecycle.SavedStateHandle;

import com.velvavik.bybeyond.bybpass.BybAnalytics;
import com.velvavik.bybeyond.util.ResourceProvider;
import com.velvavik.core.storage.sharedpreferences.BasicPreference;
import com.velvavik.core.storage.sharedpreferences.BybPassPreference;
import com.velvavik.data.SignInBlocker;
import com.velvavik.data.repository.AuthRepository;
import com.velvavik.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  /**
   * Holding a Provider rather than a handle lets every get call receive whatever handle the
   * provider yields at that time, not one captured when the factory was built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BasicPreference> basicPreferenceProvider;

  private final Provider<BybPassPreference> bybPassPreferenceProvider;

  private final Provider<BybAnalytics> bybAnalyticsProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * The last of the eight providers, and its value is passed last to the view model constructor.
   */
  private final Provider<SignInBlocker> signInBlockerProvider;

  public SignInViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BasicPreference> basicPreferenceProvider,
      Provider<BybPassPreference> bybPassPreferenceProvider,
      Provider<BybAnalytics> bybAnalyticsProvider, Provider<ResourceProvider> resourceProvider,
      Provider<SignInBlocker> signInBlockerProvider) {
    // The constructor stores the providers without checking them, so a null provider would only
    // fail when get calls it.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.basicPreferenceProvider = basicPreferenceProvider;
    this.bybPassPreferenceProvider = bybPassPreferenceProvider;
    this.bybAnalyticsProvider = bybAnalyticsProvider;
    this.resourceProvider = resourceProvider;
    this.signInBlockerProvider = signInBlockerProvider;
  }

  @Override
  public SignInViewModel get() {
    // All eight dependency types differ, so swapping arguments here would fail to compile rather
    // than mix up dependencies. A provider that throws stops creation before the view model is
    // built.
    return newInstance(savedStateHandleProvider.get(), authRepositoryProvider.get(), userRepositoryProvider.get(), basicPreferenceProvider.get(), bybPassPreferenceProvider.get(), bybAnalyticsProvider.get(), resourceProvider.get(), signInBlockerProvider.get());
  }

  /**
   * Unlike the shared holder instance used for factories without dependencies, this builds a new
   * factory on every call, because each one carries its own providers.
   */
  public static SignInViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BasicPreference> basicPreferenceProvider,
      Provider<BybPassPreference> bybPassPreferenceProvider,
      Provider<BybAnalytics> bybAnalyticsProvider, Provider<ResourceProvider> resourceProvider,
      Provider<SignInBlocker> signInBlockerProvider) {
    return new SignInViewModel_Factory(savedStateHandleProvider, authRepositoryProvider, userRepositoryProvider, basicPreferenceProvider, bybPassPreferenceProvider, bybAnalyticsProvider, resourceProvider, signInBlockerProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model directly. The
   * parameter order matches the constructor exactly.
   */
  public static SignInViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthRepository authRepository, UserRepository userRepository,
      BasicPreference basicPreference, BybPassPreference bybPassPreference,
      BybAnalytics bybAnalytics, ResourceProvider resourceProvider,
      SignInBlocker signInBlocker) {
    return new SignInViewModel(savedStateHandle, authRepository, userRepository, basicPreference, bybPassPreference, bybAnalytics, resourceProvider, signInBlocker);
  }
}
