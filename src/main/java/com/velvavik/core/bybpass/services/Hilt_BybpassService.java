/*
 * Injects BybpassService's fields by casting the supplied component to BybpassService's generated
 * injector and passing this instance to it.
 */
package com.velvavik.core.bybpass.services;

import com.velvavik.bybeyond.base.HiltEntryService;

/** Hilt 2.50's base class of BybpassService (@AndroidEntryPoint). */
public abstract class Hilt_BybpassService extends HiltEntryService {
  @Override
  protected void inject(Object component) {
    ((BybpassService_GeneratedInjector) component).injectBybpassService((BybpassService) this);
  }
}
