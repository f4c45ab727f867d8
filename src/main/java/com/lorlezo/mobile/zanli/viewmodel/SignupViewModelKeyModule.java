/*
 * Offers provide(), always true; the class cannot be instantiated.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class SignupViewModelKeyModule {
  private SignupViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
