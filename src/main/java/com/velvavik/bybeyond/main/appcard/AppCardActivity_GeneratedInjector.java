/*
 * Lets the dependency graph inject fields into an AppCardActivity instance.
 */
package com.velvavik.bybeyond.main.appcard;

public interface AppCardActivity_GeneratedInjector {
  void injectAppCardActivity(AppCardActivity appCardActivity);
}
