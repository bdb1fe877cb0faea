/*
 * Declares the method a Dagger component implements to inject dependencies into a MemberActivity.
 */
package com.velvavik.bybeyond.member;

public interface MemberActivity_GeneratedInjector {
  void injectMemberActivity(MemberActivity memberActivity);
}
