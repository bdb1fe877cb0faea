package com.velvavik.bybeyond;

/**
 * Maps the data binding layout variables to their integer ids.
 */
public class BR {
  /**
   * Id 0 is the data binding id that means every property changed.
   */
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
