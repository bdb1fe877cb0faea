/*
 * Base for the Compose activities that take field injection. A lazily built
 * ActivityComponentManager supplies the component, and a context-available listener injects into
 * it once. onCreate and onDestroy bind and release the SavedStateHandle holder. Subclasses
 * implement only inject, casting the component to their injector interface, and
 * getDefaultViewModelProviderFactory routes view-model creation through the same component.
 */
package com.velvavik.bybeyond.base;

import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * What Hilt 2.50 generates into each Hilt_X of a ComponentActivity, shared: the activity component,
 * field injection once a context is available, the SavedStateHandle holder and Hilt's view-model
 * factory. Each Hilt_X supplies only its injector call.
 */
public abstract class HiltEntryActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile with the lock below for double-checked creation, so every thread sees one manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private SavedStateHandleHolder savedStateHandleHolder;
  private boolean injected = false;

  protected HiltEntryActivity() {
    // ComponentActivity dispatches this listener inside its onCreate, so fields are injected
    // before super.onCreate returns to a subclass.
    addOnContextAvailableListener(context -> {
      if (!injected) {
        injected = true;
        inject(generatedComponent());
      }
    });
  }

  /** Calls X_GeneratedInjector.injectX on the activity component. */
  protected abstract void inject(Object component);

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Before this line the holder field is null, hence the check in onDestroy.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      // Extras are stored only while the holder reports itself invalid, leaving a valid holder's
      // state untouched.
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one, so view models without injection still fall back to
    // it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
