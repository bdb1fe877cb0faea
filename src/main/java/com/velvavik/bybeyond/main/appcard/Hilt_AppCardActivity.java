/*
 * Casts the activity component to AppCardActivity's injector and fills the activity's fields.
 * HiltEntryActivity calls this once, when the context becomes available.
 */
package com.velvavik.bybeyond.main.appcard;

import com.velvavik.bybeyond.base.HiltEntryActivity;

/** Hilt 2.50's base class of AppCardActivity (@AndroidEntryPoint). */
public abstract class Hilt_AppCardActivity extends HiltEntryActivity {
  @Override
  protected void inject(Object component) {
    ((AppCardActivity_GeneratedInjector) component).injectAppCardActivity((AppCardActivity) this);
  }
}
