/*
 * Only provide(), which returns true; instances are blocked by the private constructor.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class UpdateVersionViewModelKeyModule {
  private UpdateVersionViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
