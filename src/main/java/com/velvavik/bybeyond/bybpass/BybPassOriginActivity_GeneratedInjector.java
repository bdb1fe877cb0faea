/*
 * Declares one member-injection method, which takes a BybPassOriginActivity instance to be
 * injected.
 */
package com.velvavik.bybeyond.bybpass;

public interface BybPassOriginActivity_GeneratedInjector {
  void injectBybPassOriginActivity(BybPassOriginActivity bybPassOriginActivity);
}
