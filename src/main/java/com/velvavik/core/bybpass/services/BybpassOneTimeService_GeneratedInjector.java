package com.velvavik.core.bybpass.services;

/**
 * Declares the entry point that fills the injected fields of a BybpassOneTimeService.
 */
public interface BybpassOneTimeService_GeneratedInjector {
  void injectBybpassOneTimeService(BybpassOneTimeService bybpassOneTimeService);
}
