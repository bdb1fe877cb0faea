/*
 * Registers KakaoWebViewViewModel with Hilt's view model lookup. KeyModule adds its class name to
 * the key set. BindsModule binds the instance as a ViewModel in the map under the same string. The
 * two literals have to match for the key and the map entry to refer to one class.
 */
package com.velvavik.bybeyond.member.webview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class KakaoWebViewViewModel_HiltModules {
  private KakaoWebViewViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velvavik.bybeyond.member.webview.KakaoWebViewViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.velvavik.bybeyond.member.webview.KakaoWebViewViewModel")
    public abstract ViewModel binds(KakaoWebViewViewModel vm);
  }
}
