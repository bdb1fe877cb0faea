/*
 * Supplies CipherManagerImpl objects through Dagger's Factory interface. get() builds a new
 * instance on every call, while create() returns one shared factory that the nested holder class
 * creates on first use.
 */
package com.velvavik.core.storage.cipher;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CipherManagerImpl_Factory implements Factory<CipherManagerImpl> {
  @Override
  public CipherManagerImpl get() {
    return newInstance();
  }

  public static CipherManagerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CipherManagerImpl newInstance() {
    return new CipherManagerImpl();
  }

  private static final class InstanceHolder {
    private static final CipherManagerImpl_Factory INSTANCE = new CipherManagerImpl_Factory();
  }
}
