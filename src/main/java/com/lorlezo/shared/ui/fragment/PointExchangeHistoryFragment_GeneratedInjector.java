package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a PointExchangeHistoryFragment; Hilt_PointExchangeHistoryFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface PointExchangeHistoryFragment_GeneratedInjector {
  void injectPointExchangeHistoryFragment(PointExchangeHistoryFragment pointExchangeHistoryFragment);

}
