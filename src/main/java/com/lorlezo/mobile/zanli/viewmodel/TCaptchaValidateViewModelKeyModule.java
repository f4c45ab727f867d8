/*
 * provide() always returns true; a private constructor forbids instances.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class TCaptchaValidateViewModelKeyModule {
  private TCaptchaValidateViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
