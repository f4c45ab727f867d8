/*
 * Holds one int identifier, file_paths, static and not final.
 */
package com.lorlezo.mobile.zanli;

public final class R$xml {
  public static int file_paths = 2131951618;

  private R$xml() {
  }
}
