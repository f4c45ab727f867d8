/*
 * Lists the attribute ids of NumberProgressBar, with a separate field giving each attribute's
 * position in that array.
 */
package com.lorlezo.mobile.zanli;

public final class R$styleable {
  /**
   * The eight index fields below, 0 to 7, point into this array; progress_max = 1 selects
   * 2130903945, so reordering the array breaks every lookup.
   */
  public static int[] NumberProgressBar = {
    2130903944, 2130903945, 2130903946, 2130903947, 2130903948, 2130903949, 2130903950, 2130903951
  };

  public static int NumberProgressBar_progress_current = 0;

  public static int NumberProgressBar_progress_max = 1;

  public static int NumberProgressBar_progress_reached_color = 2;

  public static int NumberProgressBar_progress_text_color = 3;

  public static int NumberProgressBar_progress_text_offset = 4;

  public static int NumberProgressBar_progress_text_size = 5;

  public static int NumberProgressBar_progress_text_visibility = 6;

  public static int NumberProgressBar_progress_unreached_color = 7;

  private R$styleable() {
  }
}
