package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a ExchangeActivity; Hilt_ExchangeActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface ExchangeActivity_GeneratedInjector {
  void injectExchangeActivity(ExchangeActivity exchangeActivity);

}
