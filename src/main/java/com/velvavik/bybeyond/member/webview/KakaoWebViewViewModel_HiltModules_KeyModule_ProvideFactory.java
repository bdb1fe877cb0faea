/*
 * Wraps KakaoWebViewViewModel_HiltModules.KeyModule.provide() as a Factory of String. provide()
 * null-checks the module's result with checkNotNullFromProvides. create() returns one shared
 * instance, created the first time InstanceHolder is accessed.
 */
package com.velvavik.bybeyond.member.webview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KakaoWebViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static KakaoWebViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(KakaoWebViewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final KakaoWebViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KakaoWebViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
