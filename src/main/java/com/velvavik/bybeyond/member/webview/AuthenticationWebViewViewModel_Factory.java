/*
 * Creates AuthenticationWebViewViewModel instances, which need no dependencies. create() hands out
 * one shared factory, which InstanceHolder builds on first use. get() and newInstance() build a
 * new view model on every call.
 */
package com.velvavik.bybeyond.member.webview;

import dagger.internal.Factory;

public final class AuthenticationWebViewViewModel_Factory implements Factory<AuthenticationWebViewViewModel> {
  @Override
  public AuthenticationWebViewViewModel get() {
    return newInstance();
  }

  public static AuthenticationWebViewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthenticationWebViewViewModel newInstance() {
    return new AuthenticationWebViewViewModel();
  }

  /**
   * The holder class is initialized only when create() first reads it, so the JVM builds the
   * shared factory lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final AuthenticationWebViewViewModel_Factory INSTANCE = new AuthenticationWebViewViewModel_Factory();
  }
}
