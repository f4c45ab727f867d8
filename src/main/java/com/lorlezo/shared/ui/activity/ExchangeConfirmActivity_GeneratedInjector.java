package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a ExchangeConfirmActivity; Hilt_ExchangeConfirmActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface ExchangeConfirmActivity_GeneratedInjector {
  void injectExchangeConfirmActivity(ExchangeConfirmActivity exchangeConfirmActivity);

}
