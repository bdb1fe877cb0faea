package com.velvavik.core.bybpass.services;

/**
 * Declares the entry point that fills the injected fields of a BybpassService.
 */
public interface BybpassService_GeneratedInjector {
  void injectBybpassService(BybpassService bybpassService);
}
