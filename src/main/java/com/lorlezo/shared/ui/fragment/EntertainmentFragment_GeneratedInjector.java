package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a EntertainmentFragment; Hilt_EntertainmentFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface EntertainmentFragment_GeneratedInjector {
  void injectEntertainmentFragment(EntertainmentFragment entertainmentFragment);

}
