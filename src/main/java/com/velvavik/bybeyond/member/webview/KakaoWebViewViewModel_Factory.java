/*
 * Creates KakaoWebViewViewModel instances, which need no dependencies. create() always returns the
 * one factory held in InstanceHolder. Each get() builds a new view model through newInstance().
 */
package com.velvavik.bybeyond.member.webview;

import dagger.internal.Factory;

public final class KakaoWebViewViewModel_Factory implements Factory<KakaoWebViewViewModel> {
  @Override
  public KakaoWebViewViewModel get() {
    return newInstance();
  }

  public static KakaoWebViewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KakaoWebViewViewModel newInstance() {
    return new KakaoWebViewViewModel();
  }

  private static final class InstanceHolder {
    private static final KakaoWebViewViewModel_Factory INSTANCE = new KakaoWebViewViewModel_Factory();
  }
}
