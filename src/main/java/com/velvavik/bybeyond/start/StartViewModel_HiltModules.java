/*
 * Registers StartViewModel with Hilt. KeyModule contributes the class name string to the view
 * model key set. BindsModule places the StartViewModel binding into the ViewModel map under that
 * same key. Both literals must stay equal for the key and the map entry to name one class.
 */
package com.velvavik.bybeyond.start;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StartViewModel_HiltModules {
  private StartViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velvavik.bybeyond.start.StartViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.velvavik.bybeyond.start.StartViewModel")
    public abstract ViewModel binds(StartViewModel vm);
  }
}
