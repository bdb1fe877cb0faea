/*
 * Supplies WebRepository instances to Dagger from a CipherManager and two DataStoreManager
 * providers, one named plain and one named secure. create() binds the three providers once. get()
 * resolves them and passes them to newInstance(), which runs the constructor.
 */
package com.velvavik.data.repository;

import com.velvavik.core.storage.cipher.CipherManager;
import com.velvavik.core.storage.datastorage.DataStoreManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebRepository_Factory implements Factory<WebRepository> {
  private final Provider<CipherManager> cipherManagerProvider;

  private final Provider<DataStoreManager> dsManagerProvider;

  private final Provider<DataStoreManager> secureDsManagerProvider;

  public WebRepository_Factory(Provider<CipherManager> cipherManagerProvider,
      Provider<DataStoreManager> dsManagerProvider,
      Provider<DataStoreManager> secureDsManagerProvider) {
    this.cipherManagerProvider = cipherManagerProvider;
    this.dsManagerProvider = dsManagerProvider;
    this.secureDsManagerProvider = secureDsManagerProvider;
  }

  @Override
  public WebRepository get() {
    // Both stores have the type DataStoreManager, so swapping dsManagerProvider and
    // secureDsManagerProvider here still compiles but passes each store to the other's parameter.
    return newInstance(cipherManagerProvider.get(), dsManagerProvider.get(), secureDsManagerProvider.get());
  }

  public static WebRepository_Factory create(Provider<CipherManager> cipherManagerProvider,
      Provider<DataStoreManager> dsManagerProvider,
      Provider<DataStoreManager> secureDsManagerProvider) {
    return new WebRepository_Factory(cipherManagerProvider, dsManagerProvider, secureDsManagerProvider);
  }

  public static WebRepository newInstance(CipherManager cipherManager, DataStoreManager dsManager,
      DataStoreManager secureDsManager) {
    // The second and third arguments must keep this order, because the compiler cannot tell the
    // two DataStoreManager parameters apart.
    return new WebRepository(cipherManager, dsManager, secureDsManager);
  }
}
