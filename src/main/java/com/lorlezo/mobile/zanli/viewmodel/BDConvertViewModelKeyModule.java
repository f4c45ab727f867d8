/*
 * provide() always returns true; the private constructor prevents instances.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class BDConvertViewModelKeyModule {
  private BDConvertViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
