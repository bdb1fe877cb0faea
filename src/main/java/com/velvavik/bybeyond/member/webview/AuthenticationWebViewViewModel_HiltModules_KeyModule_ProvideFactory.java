/*
 * Supplies the key string from AuthenticationWebViewViewModel_HiltModules.KeyModule as a Factory.
 * provide() calls the module method and passes the result through checkNotNullFromProvides, which
 * throws on a null key. get() delegates to provide(). create() returns the single instance that
 * InstanceHolder builds lazily.
 */
package com.velvavik.bybeyond.member.webview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticationWebViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthenticationWebViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AuthenticationWebViewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AuthenticationWebViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthenticationWebViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
