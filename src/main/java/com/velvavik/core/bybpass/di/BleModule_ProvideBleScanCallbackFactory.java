/*
 * Supplies BleScanCallback objects from BleModule.INSTANCE.provideBleScanCallback, which needs no
 * inputs. Because the factory holds no state, every create() call returns one shared object.
 */
package com.velvavik.core.bybpass.di;

import com.velvavik.core.bybpass.callback.BleScanCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleModule_ProvideBleScanCallbackFactory implements Factory<BleScanCallback> {
  @Override
  public BleScanCallback get() {
    return provideBleScanCallback();
  }

  public static BleModule_ProvideBleScanCallbackFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BleScanCallback provideBleScanCallback() {
    return Preconditions.checkNotNullFromProvides(BleModule.INSTANCE.provideBleScanCallback());
  }

  /**
   * Class initialization of this holder runs once, on first use, so create() always returns the
   * same factory.
   */
  private static final class InstanceHolder {
    private static final BleModule_ProvideBleScanCallbackFactory INSTANCE = new BleModule_ProvideBleScanCallbackFactory();
  }
}
