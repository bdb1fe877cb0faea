/*
 * Registers AppCardViewModel with Hilt's view model lookup: BindsModule puts the instance into a
 * map keyed by its class name, and KeyModule adds that same name to a key set. The two strings
 * have to match the class's full name exactly for the lookup to succeed.
 */
package com.velvavik.bybeyond.main.appcard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppCardViewModel_HiltModules {
  private AppCardViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.velvavik.bybeyond.main.appcard.AppCardViewModel")
    public abstract ViewModel binds(AppCardViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velvavik.bybeyond.main.appcard.AppCardViewModel";
    }
  }
}
