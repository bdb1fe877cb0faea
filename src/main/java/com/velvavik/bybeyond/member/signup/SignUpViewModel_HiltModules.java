/*
 * Registers SignUpViewModel with Hilt's view model lookup through two modules. KeyModule adds the
 * class name to the key set. BindsModule maps that same string to the SignUpViewModel binding,
 * typed as ViewModel. The two string literals must stay identical so that the key and the map
 * entry name one class.
 */
package com.velvavik.bybeyond.member.signup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velvavik.bybeyond.member.signup.SignUpViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.velvavik.bybeyond.member.signup.SignUpViewModel")
    public abstract ViewModel binds(SignUpViewModel vm);
  }
}
