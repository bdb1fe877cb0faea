/*
 * Builds a BleController for injection by taking a Context, a BybPassPreference, a BleScanCallback
 * and a BleGattCallback from their providers and passing them to
 * BleModule.INSTANCE.provideBleController. The providers are stored when the factory is
 * constructed and are read only when get() runs, so the four dependencies are resolved lazily,
 * once per get() call.
 */
package com.velvavik.core.bybpass.di;

import android.content.Context;

import com.velvavik.core.bybpass.BleController;
import com.velvavik.core.bybpass.callback.BleGattCallback;
import com.velvavik.core.bybpass.callback.BleScanCallback;
import com.velvavik.core.storage.sharedpreferences.BybPassPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleModule_ProvideBleControllerFactory implements Factory<BleController> {
  private final Provider<Context> contextProvider;

  private final Provider<BybPassPreference> bybPassPrefProvider;

  private final Provider<BleScanCallback> scanCallbackProvider;

  private final Provider<BleGattCallback> gattCallbackProvider;

  public BleModule_ProvideBleControllerFactory(Provider<Context> contextProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<BleScanCallback> scanCallbackProvider,
      Provider<BleGattCallback> gattCallbackProvider) {
    this.contextProvider = contextProvider;
    this.bybPassPrefProvider = bybPassPrefProvider;
    this.scanCallbackProvider = scanCallbackProvider;
    this.gattCallbackProvider = gattCallbackProvider;
  }

  @Override
  public BleController get() {
    // Each call reads every provider again and passes the values in the module method's parameter
    // order; this class caches nothing, so whether one controller is reused depends on how the
    // caller scopes it.
    return provideBleController(contextProvider.get(), bybPassPrefProvider.get(), scanCallbackProvider.get(), gattCallbackProvider.get());
  }

  public static BleModule_ProvideBleControllerFactory create(Provider<Context> contextProvider,
      Provider<BybPassPreference> bybPassPrefProvider,
      Provider<BleScanCallback> scanCallbackProvider,
      Provider<BleGattCallback> gattCallbackProvider) {
    return new BleModule_ProvideBleControllerFactory(contextProvider, bybPassPrefProvider, scanCallbackProvider, gattCallbackProvider);
  }

  public static BleController provideBleController(Context context,
      BybPassPreference bybPassPref, BleScanCallback scanCallback, BleGattCallback gattCallback) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so null is never injected.
    return Preconditions.checkNotNullFromProvides(BleModule.INSTANCE.provideBleController(context, bybPassPref, scanCallback, gattCallback));
  }
}
