package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a OngoingEventDetailActivity; Hilt_OngoingEventDetailActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface OngoingEventDetailActivity_GeneratedInjector {
  void injectOngoingEventDetailActivity(OngoingEventDetailActivity ongoingEventDetailActivity);

}
