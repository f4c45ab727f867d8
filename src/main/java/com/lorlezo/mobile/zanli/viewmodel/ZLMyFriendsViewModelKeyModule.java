/*
 * provide() returns true unconditionally; no instances are possible.
 */
package com.lorlezo.mobile.zanli.viewmodel;

public final class ZLMyFriendsViewModelKeyModule {
  private ZLMyFriendsViewModelKeyModule() {}

  public static boolean provide() {
    return true;
  }
}
