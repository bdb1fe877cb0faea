/*
 * Injects StartActivity's fields by casting the received component to StartActivity's generated
 * injector and calling it on this.
 */
package com.velvavik.bybeyond.start;

import com.velvavik.bybeyond.base.HiltEntryActivity;

/** Hilt 2.50's base class of StartActivity (@AndroidEntryPoint). */
public abstract class Hilt_StartActivity extends HiltEntryActivity {
  @Override
  protected void inject(Object component) {
    ((StartActivity_GeneratedInjector) component).injectStartActivity((StartActivity) this);
  }
}
