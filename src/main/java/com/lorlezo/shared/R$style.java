/*
 * Holds int ids for style resources as non-final public static fields, so they are read at run
 * time and cannot be switch case labels; underscores join a style name to its variants, as in
 * SmartShapeButton_Standard_Rounded.
 */
package com.lorlezo.shared;

public final class R$style {
  public static int AppTheme = 0x7f110009;

  public static int AppThemeDialog = 0x7f11000a;

  public static int BDAlertDialog = 0x7f11000b;

  /**
   * Values jump here from 0x7f11000b to 0x7f110119, so style ids are not consecutive.
   */
  public static int BottomSheetDialogStyle = 0x7f110119;

  public static int BottomSheetStyle = 0x7f11011a;

  public static int FullScreenDialogStyle = 0x7f11011f;

  public static int MaterialView = 0x7f110133;

  public static int SmartShapeButton = 0x7f110186;

  public static int SmartShapeButton_Standard = 0x7f110187;

  public static int SmartShapeButton_Standard_Rounded = 0x7f110188;

  public static int SmartShapeButton_Standard_Send = 0x7f110189;

  public static int SmartShapeButton_Stroke = 0x7f11018a;

  public static int SplashTheme = 0x7f11018b;

  public static int SwitchTheme = 0x7f11018c;

  private R$style() {
  }
}
