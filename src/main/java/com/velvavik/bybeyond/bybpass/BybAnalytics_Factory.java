/*
 * Supplies BybAnalytics objects to Dagger: create wraps a Context provider, and each get() call
 * asks that provider for a Context and hands it to newInstance, which constructs a new
 * BybAnalytics.
 */
package com.velvavik.bybeyond.bybpass;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BybAnalytics_Factory implements Factory<BybAnalytics> {
  private final Provider<Context> contextProvider;

  public BybAnalytics_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BybAnalytics get() {
    return newInstance(contextProvider.get());
  }

  public static BybAnalytics_Factory create(Provider<Context> contextProvider) {
    return new BybAnalytics_Factory(contextProvider);
  }

  public static BybAnalytics newInstance(Context context) {
    return new BybAnalytics(context);
  }
}
