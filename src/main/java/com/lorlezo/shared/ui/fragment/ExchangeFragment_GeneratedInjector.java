package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a ExchangeFragment; Hilt_ExchangeFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface ExchangeFragment_GeneratedInjector {
  void injectExchangeFragment(ExchangeFragment exchangeFragment);

}
