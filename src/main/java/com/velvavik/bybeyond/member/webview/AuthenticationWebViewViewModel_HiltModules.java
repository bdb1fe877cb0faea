/*
 * Registers AuthenticationWebViewViewModel with Hilt. KeyModule contributes the fully qualified
 * class name to the set of keys. BindsModule puts the view model into the ViewModel map under that
 * same string key. Renaming or moving the class means changing both literals together, so that
 * both entries keep naming the same class.
 */
package com.velvavik.bybeyond.member.webview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthenticationWebViewViewModel_HiltModules {
  private AuthenticationWebViewViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velvavik.bybeyond.member.webview.AuthenticationWebViewViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.velvavik.bybeyond.member.webview.AuthenticationWebViewViewModel")
    public abstract ViewModel binds(AuthenticationWebViewViewModel vm);
  }
}
