/*
 * Registers BybPassSubscriptionViewModel with Hilt's view-model lookup. BindsModule puts the
 * injected instance into the ViewModel map under its class-name string, and KeyModule adds the
 * same string to the key set, so the key and the map entry line up.
 */
package com.velvavik.bybeyond.bybpass;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BybPassSubscriptionViewModel_HiltModules {
  private BybPassSubscriptionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel")
    public abstract ViewModel binds(BybPassSubscriptionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey on BindsModule.binds.
      return "com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel";
    }
  }
}
