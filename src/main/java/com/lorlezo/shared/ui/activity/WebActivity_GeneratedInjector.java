package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a WebActivity; Hilt_WebActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface WebActivity_GeneratedInjector {
  void injectWebActivity(WebActivity webActivity);

}
