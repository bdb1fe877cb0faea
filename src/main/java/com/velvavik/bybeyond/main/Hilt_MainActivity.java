/*
 * Gives MainActivity, an AppCompatActivity, the same wiring HiltEntryActivity gives
 * ComponentActivity subclasses: a lazily made activity component, one-time field injection when
 * the context becomes available, SavedStateHandle holder setup and release, and Hilt's view-model
 * factory. The injector call is written inline instead of through an abstract inject.
 */
package com.velvavik.bybeyond.main;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/** Hilt 2.50's base class of MainActivity (@AndroidEntryPoint), an AppCompatActivity; as HiltEntryActivity. */
public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile plus the lock, for double-checked creation of a single manager per activity.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private SavedStateHandleHolder savedStateHandleHolder;
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package, such as MainActivity, can extend it.
   */
  Hilt_MainActivity() {
    addOnContextAvailableListener(context -> {
      // AppCompatActivity's onCreate reaches ComponentActivity's, which fires this listener, so
      // fields are set once per instance before the subclass's onCreate body continues.
      if (!injected) {
        injected = true;
        ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) this);
      }
    });
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never got past super.onCreate.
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
