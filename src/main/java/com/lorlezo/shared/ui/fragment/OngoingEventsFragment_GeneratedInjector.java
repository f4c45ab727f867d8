package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a OngoingEventsFragment; Hilt_OngoingEventsFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface OngoingEventsFragment_GeneratedInjector {
  void injectOngoingEventsFragment(OngoingEventsFragment ongoingEventsFragment);

}
