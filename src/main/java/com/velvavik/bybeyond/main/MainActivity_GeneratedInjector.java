/*
 * Lets the dependency graph inject fields into a MainActivity instance.
 */
package com.velvavik.bybeyond.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
