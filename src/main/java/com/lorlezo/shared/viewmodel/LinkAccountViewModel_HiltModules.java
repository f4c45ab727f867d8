package com.lorlezo.shared.viewmodel;

/**
 * Holds the key module DaggerZanliComponent reads when it lists LinkAccountViewModel among the Hilt view models.
 */
public final class LinkAccountViewModel_HiltModules {
  private LinkAccountViewModel_HiltModules() {}

  public static final class KeyModule {
    /**
     * Private constructor, so this holder is never instantiated.
     */
    private KeyModule() {}

    /**
     * Takes no input and always returns true.
     */
    public static boolean provide() {
      return true;
    }
  }
}
