/*
 * Base of BybFirebaseMessagingService that fills its injected fields from a per-service Hilt
 * component. onCreate() casts that component to the generated injector and injects before
 * FirebaseMessagingService's own onCreate runs, so the subclass's fields are ready by then.
 */
package com.velvavik.bybeyond.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/** Hilt 2.50's base class of BybFirebaseMessagingService (@AndroidEntryPoint); as HiltEntryService. */
public abstract class Hilt_BybFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // The flag limits injection to one pass even if onCreate() is entered again.
    if (!injected) {
      injected = true;
      ((BybFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectBybFirebaseMessagingService((BybFirebaseMessagingService) this);
    }
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once set, and the inner check stops
    // two threads from each creating a manager.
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
