package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a SuggestQuickpollActivity; Hilt_SuggestQuickpollActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface SuggestQuickpollActivity_GeneratedInjector {
  void injectSuggestQuickpollActivity(SuggestQuickpollActivity suggestQuickpollActivity);

}
