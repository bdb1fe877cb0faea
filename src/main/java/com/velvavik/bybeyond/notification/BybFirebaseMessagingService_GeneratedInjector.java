/*
 * Declares the entry point through which a BybFirebaseMessagingService instance gets injected.
 */
package com.velvavik.bybeyond.notification;

public interface BybFirebaseMessagingService_GeneratedInjector {
  void injectBybFirebaseMessagingService(BybFirebaseMessagingService bybFirebaseMessagingService);
}
