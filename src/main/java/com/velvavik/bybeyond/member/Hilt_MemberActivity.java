/*
 * Casts the activity component to MemberActivity's injector and sets its fields. HiltEntryActivity
 * calls this once, when the context becomes available.
 */
package com.velvavik.bybeyond.member;

import com.velvavik.bybeyond.base.HiltEntryActivity;

/** Hilt 2.50's base class of MemberActivity (@AndroidEntryPoint). */
public abstract class Hilt_MemberActivity extends HiltEntryActivity {
  @Override
  protected void inject(Object component) {
    ((MemberActivity_GeneratedInjector) component).injectMemberActivity((MemberActivity) this);
  }
}
