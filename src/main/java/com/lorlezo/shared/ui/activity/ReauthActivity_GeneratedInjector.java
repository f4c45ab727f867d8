package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a ReauthActivity; Hilt_ReauthActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface ReauthActivity_GeneratedInjector {
  void injectReauthActivity(ReauthActivity reauthActivity);

}
