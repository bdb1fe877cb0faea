/*
 * Injects BybAccountManagerService's fields from the service component, once, when
 * HiltEntryService.onCreate runs.
 */
package com.velvavik.bybeyond.account;

import com.velvavik.bybeyond.base.HiltEntryService;

/** Hilt 2.50's base class of BybAccountManagerService (@AndroidEntryPoint). */
public abstract class Hilt_BybAccountManagerService extends HiltEntryService {
  @Override
  protected void inject(Object component) {
    ((BybAccountManagerService_GeneratedInjector) component).injectBybAccountManagerService((BybAccountManagerService) this);
  }
}
