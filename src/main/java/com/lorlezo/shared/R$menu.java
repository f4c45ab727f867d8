/*
 * Holds one non-final int id for a menu resource in a final class that cannot be instantiated.
 */
package com.lorlezo.shared;

public final class R$menu {
  public static int menu_navigation = 0x7f0d0001;

  private R$menu() {
  }
}
