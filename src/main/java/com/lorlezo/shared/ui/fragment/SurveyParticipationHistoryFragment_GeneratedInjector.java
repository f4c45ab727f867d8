package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a SurveyParticipationHistoryFragment; Hilt_SurveyParticipationHistoryFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface SurveyParticipationHistoryFragment_GeneratedInjector {
  void injectSurveyParticipationHistoryFragment(SurveyParticipationHistoryFragment surveyParticipationHistoryFragment);

}
