/*
 * Declares one member-injection method, which takes a BybPassSubscriptionActivity instance to be
 * injected.
 */
package com.velvavik.bybeyond.bybpass;

public interface BybPassSubscriptionActivity_GeneratedInjector {
  void injectBybPassSubscriptionActivity(BybPassSubscriptionActivity bybPassSubscriptionActivity);
}
