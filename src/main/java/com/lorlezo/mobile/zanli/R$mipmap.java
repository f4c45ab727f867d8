/*
 * Holds int identifiers for the three launcher icon variants, static but not final.
 */
package com.lorlezo.mobile.zanli;

public final class R$mipmap {
  public static int ic_launcher = 2131623936;
  public static int ic_launcher_foreground = 2131623937;
  public static int ic_launcher_round = 2131623938;

  private R$mipmap() {
  }
}
