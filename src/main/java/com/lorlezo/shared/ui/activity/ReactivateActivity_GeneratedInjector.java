package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a ReactivateActivity; Hilt_ReactivateActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface ReactivateActivity_GeneratedInjector {
  void injectReactivateActivity(ReactivateActivity reactivateActivity);

}
