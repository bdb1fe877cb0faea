/*
 * Declares the inject method a service component provides so a BybAccountManagerService instance
 * gets its fields filled.
 */
package com.velvavik.bybeyond.account;

public interface BybAccountManagerService_GeneratedInjector {
  void injectBybAccountManagerService(BybAccountManagerService bybAccountManagerService);
}
