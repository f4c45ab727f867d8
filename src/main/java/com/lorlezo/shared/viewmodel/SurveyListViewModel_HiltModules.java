package com.lorlezo.shared.viewmodel;

/**
 * Holds the key module DaggerZanliComponent reads when it lists SurveyListViewModel among the Hilt view models.
 */
public final class SurveyListViewModel_HiltModules {
  private SurveyListViewModel_HiltModules() {}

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
