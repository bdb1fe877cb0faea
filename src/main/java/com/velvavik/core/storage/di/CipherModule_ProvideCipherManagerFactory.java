/*
 * Exposes the CipherManager returned by CipherModule.provideCipherManager as a Factory. get()
 * delegates to that module object's method every time it is called. One stateless factory is
 * shared through the holder class.
 */
package com.velvavik.core.storage.di;

import com.velvavik.core.storage.cipher.CipherManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class CipherModule_ProvideCipherManagerFactory implements Factory<CipherManager> {
  @Override
  public CipherManager get() {
    return provideCipherManager();
  }

  public static CipherModule_ProvideCipherManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CipherManager provideCipherManager() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no null reaches the caller.
    return Preconditions.checkNotNullFromProvides(CipherModule.INSTANCE.provideCipherManager());
  }

  private static final class InstanceHolder {
    private static final CipherModule_ProvideCipherManagerFactory INSTANCE = new CipherModule_ProvideCipherManagerFactory();
  }
}
