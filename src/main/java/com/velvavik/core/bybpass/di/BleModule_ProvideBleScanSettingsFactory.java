/*
 * Supplies Android ScanSettings from BleModule.INSTANCE.provideBleScanSettings. The factory has no
 * fields, so one instance, built when the holder class is first used, is shared by all create()
 * calls.
 */
package com.velvavik.core.bybpass.di;

import android.bluetooth.le.ScanSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleModule_ProvideBleScanSettingsFactory implements Factory<ScanSettings> {
  @Override
  public ScanSettings get() {
    return provideBleScanSettings();
  }

  public static BleModule_ProvideBleScanSettingsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws a NullPointerException if the module returns null settings.
   */
  public static ScanSettings provideBleScanSettings() {
    return Preconditions.checkNotNullFromProvides(BleModule.INSTANCE.provideBleScanSettings());
  }

  private static final class InstanceHolder {
    private static final BleModule_ProvideBleScanSettingsFactory INSTANCE = new BleModule_ProvideBleScanSettingsFactory();
  }
}
