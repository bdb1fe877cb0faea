package com.velvavik.bybeyond.start;

public interface IntroActivity_GeneratedInjector {
  /**
   * Entry point that fills an IntroActivity's injected members after it is created.
   */
  void injectIntroActivity(IntroActivity introActivity);
}
