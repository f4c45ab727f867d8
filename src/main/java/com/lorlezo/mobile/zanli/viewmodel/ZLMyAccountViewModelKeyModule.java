/*
 * Holds provide(), always returning true; the constructor is private.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class ZLMyAccountViewModelKeyModule {
  private ZLMyAccountViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
