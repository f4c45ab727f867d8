package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a SurveyCoverActivity; Hilt_SurveyCoverActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface SurveyCoverActivity_GeneratedInjector {
  void injectSurveyCoverActivity(SurveyCoverActivity surveyCoverActivity);

}
