package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a CheckInFragment; Hilt_CheckInFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface CheckInFragment_GeneratedInjector {
  void injectCheckInFragment(CheckInFragment checkInFragment);

}
