package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a SurveyFragment; Hilt_SurveyFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface SurveyFragment_GeneratedInjector {
  void injectSurveyFragment(SurveyFragment surveyFragment);

}
