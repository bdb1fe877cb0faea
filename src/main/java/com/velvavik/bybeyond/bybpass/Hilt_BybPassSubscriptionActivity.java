/*
 * Casts the activity component to BybPassSubscriptionActivity's injector and fills that activity's
 * fields. HiltEntryActivity calls this once, when the context becomes available.
 */
package com.velvavik.bybeyond.bybpass;

import com.velvavik.bybeyond.base.HiltEntryActivity;

/** Hilt 2.50's base class of BybPassSubscriptionActivity (@AndroidEntryPoint). */
public abstract class Hilt_BybPassSubscriptionActivity extends HiltEntryActivity {
  @Override
  protected void inject(Object component) {
    ((BybPassSubscriptionActivity_GeneratedInjector) component).injectBybPassSubscriptionActivity((BybPassSubscriptionActivity) this);
  }
}
