package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a EventFragment; Hilt_EventFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface EventFragment_GeneratedInjector {
  void injectEventFragment(EventFragment eventFragment);

}
