/*
 * Supplies BleGattCallback objects from BleModule.INSTANCE.provideBleGattCallback, which takes no
 * dependencies. The factory therefore has no state, and every create() call returns the same
 * shared instance.
 */
package com.velvavik.core.bybpass.di;

import com.velvavik.core.bybpass.callback.BleGattCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleModule_ProvideBleGattCallbackFactory implements Factory<BleGattCallback> {
  @Override
  public BleGattCallback get() {
    return provideBleGattCallback();
  }

  public static BleModule_ProvideBleGattCallbackFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BleGattCallback provideBleGattCallback() {
    return Preconditions.checkNotNullFromProvides(BleModule.INSTANCE.provideBleGattCallback());
  }

  /**
   * The instance lives in a nested class, so it is not created until create() first touches that
   * class.
   */
  private static final class InstanceHolder {
    private static final BleModule_ProvideBleGattCallbackFactory INSTANCE = new BleModule_ProvideBleGattCallbackFactory();
  }
}
