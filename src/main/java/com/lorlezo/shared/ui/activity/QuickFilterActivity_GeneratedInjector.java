package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a QuickFilterActivity; Hilt_QuickFilterActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface QuickFilterActivity_GeneratedInjector {
  void injectQuickFilterActivity(QuickFilterActivity quickFilterActivity);

}
