/*
 * Only provide(), always true; the private constructor prevents creating instances.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class ZLoginViewModelKeyModule {
  private ZLoginViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
