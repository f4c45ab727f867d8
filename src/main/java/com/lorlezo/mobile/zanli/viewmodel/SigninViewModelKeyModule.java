/*
 * provide() returns true every time; the private constructor blocks instantiation.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class SigninViewModelKeyModule {
  private SigninViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
