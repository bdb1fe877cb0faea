/*
 * Hands out the OkHttpClient.Builder from ApplicationInjectModule.provideBaseOkHttpClient. The
 * factory has no inputs and no state, so one shared instance comes from the lazy holder, while
 * get() still calls the module method again on each request.
 */
package com.velvavik.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings("deprecation")
public final class ApplicationInjectModule_ProvideBaseOkHttpClientFactory implements Factory<OkHttpClient.Builder> {
  @Override
  public OkHttpClient.Builder get() {
    return provideBaseOkHttpClient();
  }

  public static ApplicationInjectModule_ProvideBaseOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient.Builder provideBaseOkHttpClient() {
    // A null builder from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationInjectModule.INSTANCE.provideBaseOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final ApplicationInjectModule_ProvideBaseOkHttpClientFactory INSTANCE = new ApplicationInjectModule_ProvideBaseOkHttpClientFactory();
  }
}
