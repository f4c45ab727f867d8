/*
 * provide() always yields true; the class is never instantiated.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class ZLLinkAccountViewModelKeyModule {
  private ZLLinkAccountViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
