/*
 * Supplies BybMobileWebviewViewModel objects to Dagger. The view model needs no dependencies, so
 * one shared factory can serve every request.
 */
package com.velvavik.bybeyond.main.bybmobilewebview;

import dagger.internal.Factory;

public final class BybMobileWebviewViewModel_Factory implements Factory<BybMobileWebviewViewModel> {
  @Override
  public BybMobileWebviewViewModel get() {
    return newInstance();
  }

  public static BybMobileWebviewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BybMobileWebviewViewModel newInstance() {
    return new BybMobileWebviewViewModel();
  }

  /**
   * This class is first loaded when create runs, so class initialization builds the shared factory
   * lazily and once.
   */
  private static final class InstanceHolder {
    private static final BybMobileWebviewViewModel_Factory INSTANCE = new BybMobileWebviewViewModel_Factory();
  }
}
