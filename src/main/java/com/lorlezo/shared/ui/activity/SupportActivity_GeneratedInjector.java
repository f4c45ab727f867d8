package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a SupportActivity; Hilt_SupportActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface SupportActivity_GeneratedInjector {
  void injectSupportActivity(SupportActivity supportActivity);

}
