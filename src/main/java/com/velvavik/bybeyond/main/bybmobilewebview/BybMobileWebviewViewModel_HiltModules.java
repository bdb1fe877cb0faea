/*
 * Registers BybMobileWebviewViewModel with Hilt's view-model lookup. BindsModule adds the instance
 * to a ViewModel map keyed by its fully qualified class-name string. KeyModule adds that same
 * string to a key set. The two literals must stay identical, or lookup by key would not find this
 * view model.
 */
package com.velvavik.bybeyond.main.bybmobilewebview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BybMobileWebviewViewModel_HiltModules {
  private BybMobileWebviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.velvavik.bybeyond.main.bybmobilewebview.BybMobileWebviewViewModel")
    public abstract ViewModel binds(BybMobileWebviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velvavik.bybeyond.main.bybmobilewebview.BybMobileWebviewViewModel";
    }
  }
}
