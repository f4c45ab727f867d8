package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a PointHistoryFragment; Hilt_PointHistoryFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface PointHistoryFragment_GeneratedInjector {
  void injectPointHistoryFragment(PointHistoryFragment pointHistoryFragment);

}
