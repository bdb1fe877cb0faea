/*
 * Supplies the injector call for BybPassOriginActivity. HiltEntryActivity passes the activity
 * component here once, when the context first becomes available.
 */
package com.velvavik.bybeyond.bybpass;

import com.velvavik.bybeyond.base.HiltEntryActivity;

/** Hilt 2.50's base class of BybPassOriginActivity (@AndroidEntryPoint). */
public abstract class Hilt_BybPassOriginActivity extends HiltEntryActivity {
  @Override
  protected void inject(Object component) {
    ((BybPassOriginActivity_GeneratedInjector) component).injectBybPassOriginActivity((BybPassOriginActivity) this);
  }
}
