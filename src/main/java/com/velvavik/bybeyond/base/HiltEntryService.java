/*
 * Base for injected services. onCreate injects fields once, from the component of a lazily created
 * ServiceComponentManager, before Service.onCreate runs. Subclasses supply only the injector call.
 */
package com.velvavik.bybeyond.base;

import android.app.Service;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * What Hilt 2.50 generates into each Hilt_X of a Service, shared: the service component and field
 * injection in onCreate. Each Hilt_X supplies only its injector call.
 */
public abstract class HiltEntryService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Double-checked with the lock below; volatile makes the published manager visible to other
   * threads.
   */
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /** Calls X_GeneratedInjector.injectX on the service component. */
  protected abstract void inject(Object component);

  @CallSuper
  @Override
  public void onCreate() {
    // The flag keeps a repeated onCreate on the same instance from injecting twice.
    if (!injected) {
      injected = true;
      inject(generatedComponent());
    }
    // Injection precedes super.onCreate, so fields are set before any later setup in the subclass.
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }
}
