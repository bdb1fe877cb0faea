/*
 * Casts the component it is given to IntroActivity's generated injector and injects this
 * activity's fields through it.
 */
package com.velvavik.bybeyond.start;

import com.velvavik.bybeyond.base.HiltEntryActivity;

/** Hilt 2.50's base class of IntroActivity (@AndroidEntryPoint). */
public abstract class Hilt_IntroActivity extends HiltEntryActivity {
  @Override
  protected void inject(Object component) {
    ((IntroActivity_GeneratedInjector) component).injectIntroActivity((IntroActivity) this);
  }
}
