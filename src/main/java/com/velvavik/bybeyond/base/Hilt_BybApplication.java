/*
 * Builds the singleton component for the application and injects BybApplication from it at the
 * start of onCreate, before Application.onCreate.
 */
package com.velvavik.bybeyond.base;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Base class of BybApplication as Hilt 2.50 generates it: builds the app's component. */
public abstract class Hilt_BybApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The manager holds this supplier and builds the component from it on the first
   * generatedComponent() call, with this application as the module's context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerBybApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BybApplication.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs first, so fields are set when super.onCreate proceeds.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // Guarded so further calls to hiltInternalInject, from onCreate or elsewhere, do nothing.
    if (!injected) {
      injected = true;
      ((BybApplication_GeneratedInjector) generatedComponent()).injectBybApplication(UnsafeCasts.<BybApplication>unsafeCast(this));
    }
  }
}
