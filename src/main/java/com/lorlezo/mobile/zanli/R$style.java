/*
 * Maps style and theme names to int identifiers; like the other tables, the fields are static and
 * non-final and are read at run time.
 */
package com.lorlezo.mobile.zanli;

public final class R$style {
  public static int Theme_App_Starting = 2131821077;
  public static int Transparent = 2131821287;
  public static int WhiteStatusBar = 2131821288;
  public static int common_spinner = 2131821638;
  public static int dialog_center = 2131821640;
  public static int dialog_style = 2131821641;
  public static int pop_anim = 2131821647;

  private R$style() {
  }
}
