package com.velvavik.bybeyond.start;

public interface StartActivity_GeneratedInjector {
  /**
   * Entry point that fills a StartActivity's injected members after it is created.
   */
  void injectStartActivity(StartActivity startActivity);
}
