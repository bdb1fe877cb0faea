/*
 * Declares the inject method the root component provides for BybApplication.
 */
package com.velvavik.bybeyond.base;

public interface BybApplication_GeneratedInjector {
  void injectBybApplication(BybApplication bybApplication);
}
