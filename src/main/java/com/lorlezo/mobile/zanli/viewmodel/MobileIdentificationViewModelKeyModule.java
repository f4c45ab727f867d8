/*
 * Only provide(), which always returns true; no instances can be made.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class MobileIdentificationViewModelKeyModule {
  private MobileIdentificationViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
