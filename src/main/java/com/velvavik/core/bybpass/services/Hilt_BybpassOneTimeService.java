/*
 * Base of BybpassOneTimeService: the component that HiltEntryService supplies is cast to the
 * generated injector, which fills this service's injected fields.
 */
package com.velvavik.core.bybpass.services;

import com.velvavik.bybeyond.base.HiltEntryService;

/** Hilt 2.50's base class of BybpassOneTimeService (@AndroidEntryPoint). */
public abstract class Hilt_BybpassOneTimeService extends HiltEntryService {
  @Override
  protected void inject(Object component) {
    ((BybpassOneTimeService_GeneratedInjector) component).injectBybpassOneTimeService((BybpassOneTimeService) this);
  }
}
